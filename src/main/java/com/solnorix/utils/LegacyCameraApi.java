/*
 * Counts the device's cameras with the deprecated Camera API, returning 0 when the call throws a
 * RuntimeException.
 */
package com.solnorix.utils;

import android.hardware.Camera;

/**
 * Camera facts through the android.hardware.Camera API.
 */
public final class LegacyCameraApi {
    private LegacyCameraApi() {
    }

    @SuppressWarnings("deprecation")
    public static int getCameraCount() {
        try {
            return Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
