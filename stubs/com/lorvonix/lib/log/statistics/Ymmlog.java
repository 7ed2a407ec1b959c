// Stand-in for the maker's log library (com.lorvonix.lib.log): log lines to the Android log.
package com.lorvonix.lib.log.statistics;

import android.util.Log;

public final class Ymmlog {
    private Ymmlog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
