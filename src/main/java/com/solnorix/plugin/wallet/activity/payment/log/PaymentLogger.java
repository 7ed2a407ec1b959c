/*
 * Writes the cashier's steps under one tag through WalletLog.logChunked, either as a bare event or
 * as "event: message". The step and pay-way helpers only shape the message before it reaches one
 * of the two log methods.
 */
package com.solnorix.plugin.wallet.activity.payment.log;

import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.utils.WalletLog;

/**
 * Log lines of the cashier's steps.
 */
public final class PaymentLogger {
    private static final String TAG = "Payment";

    private PaymentLogger() {
    }

    public static void logPayWay(PayWayType type) {
        // A null type is logged as "null".
        log("pay_way", String.valueOf(type));
    }

    public static void logPayWayError(PayWayType type, String message) {
        log("pay_way_error", type + " " + message);
    }

    public static void logEvent(String event) {
        log(event);
    }

    public static void logEventError(String event, String message) {
        log(event, message);
    }

    public static void logStart(String step) {
        log(step, "start");
    }

    public static void logFailure(String step, String message) {
        // For example, logFailure("submit", "timeout") writes "submit: fail timeout", and
        // logStart("submit") writes "submit: start".
        log(step, "fail " + message);
    }

    public static void log(String message) {
        WalletLog.logChunked(TAG, message);
    }

    public static void log(String event, String message) {
        WalletLog.logChunked(TAG, event + ": " + message);
    }
}
