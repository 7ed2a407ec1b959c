/*
 * Converts dp to whole pixels using the system Resources' density, so no Context is needed; adding
 * 0.5 before the cast rounds to the nearest pixel.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.res.Resources;

/**
 * dp to pixels on this screen.
 */
public final class ScreenUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private ScreenUtils() {
    }
}
