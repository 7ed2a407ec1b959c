/*
 * Static facades over the payment log. Monitor and PaymentLogger2 forward single lines to the log
 * package's PaymentLogger. PaymentStats sends one login-result event through EventTracker.
 */
package com.solnorix.plugin.wallet.activity.payment;

import com.solnorix.plugin.wallet.bridge.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The payment's step log (Monitor), plain log lines (PaymentLogger2) and login stats
 * (PaymentStats), written through activity.payment.log.PaymentLogger.
 */
public final class PaymentLogger {
    private PaymentLogger() {
    }

    public static final class Monitor {
        public static void onStart(String step) {
            // The fully qualified name is needed because the enclosing class has the same simple
            // name.
            com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger.log(step, "start");
        }

        public static void onError(String step, String message) {
            // The step's error becomes one line: "error " followed by the message.
            com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger.log(step, "error " + message);
        }
    }

    public static final class PaymentLogger2 {
        public static void log(String tag, String message) {
            com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger.log(tag, message);
        }
    }

    public static final class PaymentStats {
        public static void trackLoginResult(String result, String reason) {
            // A fresh map is built on every call; a null reason is stored as null, which HashMap
            // allows.
            Map<String, String> values = new HashMap<>();
            values.put("result", result);
            values.put("reason", reason);
            EventTracker.track("wallet_cashier_console", "login_result", values);
        }
    }
}
