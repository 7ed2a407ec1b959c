/*
 * Logs the stages of a risk upload to logcat, timing each stage from the last onCollectStart call.
 * The start time is one static value, so every upload shares it and a new collection resets it.
 */
package com.solnorix.plugin.iou.risk.monitor;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs each stage of a risk upload with the time since collection began.
 */
public final class RiskUploadMonitor {
    private static final String TAG = "RiskUploadMonitor";
    /**
     * Boot-relative milliseconds from elapsedRealtime, unaffected by wall-clock changes.
     */
    private static long collectStart;

    public static void onCollectStart() {
        collectStart = SystemClock.elapsedRealtime();
        Log.d(TAG, "collect start");
    }

    public static void onCollectError(Throwable e) {
        Log.w(TAG, "collect error after " + elapsed() + " ms", e);
    }

    public static void onUploadStart() {
        Log.d(TAG, "upload start, collected in " + elapsed() + " ms");
    }

    public static void onUploadSuccess() {
        Log.d(TAG, "upload success after " + elapsed() + " ms");
    }

    public static void onUploadFailure(String code, String message) {
        Log.w(TAG, "upload failure " + code + ": " + message);
    }

    private static long elapsed() {
        return SystemClock.elapsedRealtime() - collectStart;
    }
}
