// Stand-in for the image loader library (not served).
package com.lorvonix.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads a local image file into an ImageView off the main thread, decoded near the view's size:
 * ImageLoader.with(context).load(path).centerCrop().into(view).
 */
public class ImageLoader {
    private static final int DEFAULT_SIZE = 256;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String path;
    private boolean centerCrop;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public ImageLoader centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final String target = path;
        view.setTag(target);
        view.setImageDrawable(null);
        final int size = Math.max(Math.max(view.getWidth(), view.getHeight()), DEFAULT_SIZE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(target, size);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view may show another file by now.
                        if (bitmap != null && target != null && target.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "image-loader").start();
    }

    static Bitmap decode(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
