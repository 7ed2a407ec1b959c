/*
 * Logs the raw weixin and wx_applet pay results through PaymentLogger, each under its own event
 * name.
 */
package com.solnorix.plugin.wallet.activity.payment.log;

public final class PaymentResultLogger {
    private PaymentResultLogger() {
    }

    public static void logWeiXinResult(String result) {
        PaymentLogger.log("weixin_result", result);
    }

    public static void logWxAppletResult(String result) {
        PaymentLogger.log("wx_applet_result", result);
    }
}
