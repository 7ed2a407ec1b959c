/*
 * Reads the current display orientation from the configuration, in the form
 * CameraController.setDisplayRotation and PreviewSize compare against.
 */
package com.lorvonix.lib.camera.common;

import android.content.Context;

/**
 * Display facts the camera view lays out by.
 */
public class CameraUtils {
    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getDisplayOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
