/*
 * Returns the full physical size of the default display in pixels, read with getRealSize.
 */
package com.solnorix.utils.system;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The real size of the default display in pixels (x width, y height).
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the point stays at 0,0 instead of being null.
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }
}
