/*
 * Queues Runnables on a Handler bound to the main looper, so they run on the main thread in the
 * order they were posted. A post made from the main thread is also queued rather than run inline.
 */
package com.solnorix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread. BitmapSaver and ThreadHelper are the same helper under other names.
 */
public class MainThreadUtils {
    /**
     * Created when the class loads; Looper.getMainLooper can be called from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
