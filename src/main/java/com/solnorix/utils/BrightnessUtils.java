/*
 * Reads the SCREEN_BRIGHTNESS system setting, returning the -1 default when the setting is not
 * present.
 */
package com.solnorix.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness setting (0-255), -1 when unknown.
 */
public final class BrightnessUtils {
    private BrightnessUtils() {
    }

    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
}
