/*
 * Static wrappers around android.util.Log. report, error and e log at error level, log logs at
 * info level, and debug and d log at debug level. Methods that take no tag use "Wallet".
 */
package com.solnorix.utils;

import android.util.Log;

/**
 * Logs errors and debug messages to logcat. AppLog and LogUtil are the same logger under other names.
 */
public class ErrorReporter {
    private static final String TAG = "Wallet";

    public static void report(Throwable e) {
        Log.e(TAG, "report", e);
    }

    public static void report(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void report(String tag, Throwable e) {
        Log.e(tag, "report", e);
    }

    public static void logException(Throwable e) {
        report(e);
    }

    public static void log(String tag, String format, Object... args) {
        // String.format runs only when args are given, so a message containing % is logged
        // unchanged when nothing is passed; with args, a malformed format throws.
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, "error", e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Throwable e) {
        report(e);
    }
}
