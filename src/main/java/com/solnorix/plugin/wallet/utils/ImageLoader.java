/*
 * Loads an image URL into an ImageView through ImageLoadHelper; the Context argument is accepted
 * but never passed on.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoadHelper with the context first.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void display(Context context, String url, ImageView view) {
        ImageLoadHelper.displayImage(url, view);
    }

    /**
     * Only forwards to the four-argument display, so both names show the same placeholder.
     */
    public static void load(Context context, String url, ImageView view, int placeholder) {
        display(context, url, view, placeholder);
    }

    public static void display(Context context, String url, ImageView view, int placeholder) {
        ImageLoadHelper.displayImage(url, view, placeholder);
    }
}
