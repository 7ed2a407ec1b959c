/*
 * Forwards to ImageLoadHelper.displayImage, with or without a placeholder drawable, and ignores
 * the Context argument.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * Image loading under another name: see {@link ImageLoadHelper}.
 */
public final class ImageLoader2 {

    public static void load(Context context, String url, ImageView imageView) {
        ImageLoadHelper.displayImage(url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        ImageLoadHelper.displayImage(url, imageView, placeholder);
    }

    private ImageLoader2() {
    }
}
