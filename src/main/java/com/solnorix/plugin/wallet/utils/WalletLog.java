package com.solnorix.plugin.wallet.utils;

import android.util.Log;

/**
 * To avoid debug log is printed in release module,
 * this util class put off printing at the release stage code.
 */

public final class WalletLog {

    /**
     * Off by default; nothing reaches logcat until setEnabled(true).
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        WalletLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String msg) {
        logChunked("WalletLog", msg);
    }

    public static void log(String tag, String msg) {
        logChunked(tag, msg);
    }

    //In some case, string too long to print on log.
    //can use this method to separate string and print.
    public static void logChunked(String tag, String msg) {
        // Logcat truncates long entries, so the message is printed in 3900-character pieces, e.g.
        // 10000 characters print as 3900, 3900 and 2200. The method recurses once per extra piece,
        // and msg must not be null.
        if (msg.length() > 3900) {
            printInfo(tag, msg.substring(0, 3900) + "");
            if (msg.length() - 3900 > 3900) {
                logChunked(tag, msg.substring(3900, msg.length()));
            } else {
                printInfo(tag, msg.substring(3900, msg.length()));
            }
        } else {
            printInfo(tag, msg);
        }
    }

    private static void printInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
