/*
 * Sends cashier pay outcomes to EventTracker under "wallet_cashier_console" and "pay_result", as
 * result and detail values. The pay-way helpers fill these values for cancel, success and fail.
 */
package com.solnorix.plugin.wallet.activity.payment.log;

import com.solnorix.plugin.wallet.bridge.EventTracker;
import com.solnorix.plugin.wallet.type.PayWayType;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the cashier's result and the third-party pay outcomes.
 */
public final class PaymentTrackHelper {
    private PaymentTrackHelper() {
    }

    public static void trackResult(String result, String detail) {
        Map<String, String> values = new HashMap<>();
        values.put("result", result);
        values.put("detail", detail);
        EventTracker.track("wallet_cashier_console", "pay_result", values);
    }

    /**
     * Returns the trade info unchanged.
     */
    public static String getTrackDetail(String tradeInfo) {
        return tradeInfo;
    }

    public static Map<String, String> buildTrackMap(String tradeInfo) {
        Map<String, String> values = new HashMap<>();
        values.put("tradeInfo", tradeInfo);
        return values;
    }

    public static void trackPayWayCancel(PayWayType type) {
        trackResult("cancel", String.valueOf(type));
    }

    public static void trackPayWaySuccess(PayWayType type) {
        trackResult("success", String.valueOf(type));
    }

    public static void trackPayWayFail(PayWayType type, String code, String message) {
        // The detail joins type, code and message with spaces; for example, code "500" and message
        // "timeout" give the type followed by " 500 timeout".
        trackResult("fail", type + " " + code + " " + message);
    }
}
