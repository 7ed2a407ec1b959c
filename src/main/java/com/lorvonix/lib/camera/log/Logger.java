/*
 * Writes debug messages under the LibCamera log tag.
 */
package com.lorvonix.lib.camera.log;

import android.util.Log;

/**
 * Debug log of the camera library.
 */
public class Logger {
    public static void log(String message) {
        Log.d("LibCamera", message);
    }
}
