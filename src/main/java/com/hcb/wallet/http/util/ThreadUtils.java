/*
 * One Handler on the main Looper, created at class load, backs every call.
 */
package com.hcb.wallet.http.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Handler main() {
        return MAIN;
    }

    public static void post(Runnable runnable) {
        // Always queues, even from the main thread, so the runnable runs after the caller returns.
        main().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this same Runnable instance.
        main().removeCallbacks(runnable);
    }
}
