/*
 * Shows images in an ImageView through the GsonHolder instance's displayImage, using Universal
 * Image Loader options that are built once per key and reused from a static map. The key is the
 * placeholder drawable id as a string, or NONE for the overload without a placeholder. A numeric
 * string never equals NONE, so both kinds share the map without clashing. Entries are only ever
 * added, so the map grows by one for each distinct drawable id.
 */
package com.solnorix.plugin.wallet.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solnorix.image.GsonHolder;

import java.io.File;
import java.util.LinkedHashMap;

public final class ImageLoadHelper {

    private static final LinkedHashMap<String, DisplayImageOptions> optionsCache = new LinkedHashMap<>();

    public static void displayImage(final String url, final ImageView imageView, @DrawableRes int errorDrawableRes) {
        final String key = String.valueOf(errorDrawableRes);
        DisplayImageOptions options = optionsCache.get(key);
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // One drawable serves as the loading, empty-URL and failure image; images are scaled
            // exactly to the view and cached both in memory and on disk.
            options = builder
                    .showImageOnLoading(errorDrawableRes)
                    .showImageForEmptyUri(errorDrawableRes)
                    .showImageOnFail(errorDrawableRes)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .build();
            optionsCache.put(key, options);
        }
        GsonHolder.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(final String url, final ImageView imageView) {
        final String key = "NONE";
        DisplayImageOptions options = optionsCache.get(key);
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            options = builder
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .build();
            optionsCache.put(key, options);
        }
        GsonHolder.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(final File file, final ImageView imageView, @DrawableRes int errorDrawableRes) {
        displayImage("file://" + file.getAbsolutePath(), imageView, errorDrawableRes);
    }
}
