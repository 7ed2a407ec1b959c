// Stand-in for the lorvonix statistics log library: writes to logcat.
package com.lorvonix.lib.log.statistics;

import android.util.Log;

public class Ymmlog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
