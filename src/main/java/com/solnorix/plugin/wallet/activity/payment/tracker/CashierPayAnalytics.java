/*
 * Reports cashier payment lifecycle events, sending each one through both EventTracker.trackEvent
 * and trackCustomEvent under the "cashier_pay" group. startPayment records a start time, and
 * failPayment or cancelPayment turn the elapsed time into a minute bucket and then clear it. Calls
 * are therefore expected in start-then-finish order, and a finish without a start reports
 * "unknown" time. Each pay-way call sends two events: a generic one named start, fail or canceled
 * that carries the pay way, and one named after the pay way itself. Every event also gets the
 * lazily built common parameters merged in.
 */
package com.solnorix.plugin.wallet.activity.payment.tracker;

import android.content.Context;
import android.os.SystemClock;

import com.solnorix.plugin.wallet.support.AppChannel;
import com.solnorix.plugin.wallet.support.EventTracker;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.utils.ChangeNotifier;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 钱包支付分析
 */
public final class CashierPayAnalytics {
    private static final String EVENT_GROUP = "cashier_pay";
    private static final String PAYMENT_START = "start";
    private static final String PAYMENT_FAIL = "fail";
    private static final String PAYMENT_CANCEL = "canceled";
    private static final String WALLET_SDK_VERSION = "2.11.0";

    /**
     * 0 means no payment is being timed. failPayment and cancelPayment reset it even when their
     * pay way is null.
     */
    private static long startTime = 0;
    /**
     * Filled on first use and reused for every later event.
     */
    private static final Map<String, String> commonParams = new HashMap<>();

    /**
     * 未定义支付方式
     *
     * @param eventCode 事件名称
     */
    public static void reportStart(String eventCode) {
        // A null eventCode reports nothing. Otherwise the only parameter is the wallet version
        // under the "start" key.
        if (eventCode != null) {
            Map<String, String> params = new HashMap<>();
            params.put(PAYMENT_START, WALLET_SDK_VERSION);
            report(eventCode, params);
        }
    }

    /**
     * 支付失败
     *
     * @param eventCode 事件名称
     * @param reason    失败原因
     */
    public static void reportFailure(String eventCode, String reason) {
        if (eventCode != null) {
            Map<String, String> params = new HashMap<>();
            params.put(PAYMENT_FAIL, WALLET_SDK_VERSION);
            // reason is stored as given, including null, unlike failPayment, which substitutes
            // "unknown".
            params.put("fail_reason", reason);

            report(eventCode, params);
        }
    }

    /**
     * 开始支付
     *
     * @param payWayType 支付渠道
     */
    public static void startPayment(PayWayType payWayType) {
        if (payWayType != null) {
            // elapsedRealtime is monotonic and keeps counting through device sleep, so wall-clock
            // changes do not skew the duration.
            startTime = SystemClock.elapsedRealtime();

            Map<String, String> params = new HashMap<>();
            params.put("pay_way", payWayType.name());
            // For a pay way whose name() is N, this sends "start" with pay_way=N, and the next
            // report sends "N" with start set to the wallet version.
            report(PAYMENT_START, params);

            params = new HashMap<>();
            params.put(PAYMENT_START, WALLET_SDK_VERSION);

            report(payWayType.name(), params);
        }
    }

    /**
     * 支付失败
     *
     * @param payWayType 支付渠道
     * @param reason     失败原因
     */
    public static void failPayment(PayWayType payWayType, String reason) {
        if (payWayType != null) {
            // Computed once so both events carry the same duration bucket.
            String time = formatElapsed();
            Map<String, String> params = new HashMap<>();
            params.put("pay_way", payWayType.name());
            params.put("fail_time", time);
            params.put("fail_reason", reason != null ? reason : "unknown");
            report(PAYMENT_FAIL, params);

            params = new HashMap<>();
            params.put(PAYMENT_FAIL, WALLET_SDK_VERSION);
            params.put("fail_time", time);
            params.put("fail_reason", reason == null ? "unknown" : reason);
            report(payWayType.name(), params);
        }

        startTime = 0;
    }

    /**
     * 支付取消
     *
     * @param payWayType 支付渠道
     */
    public static void cancelPayment(PayWayType payWayType) {
        if (payWayType != null) {
            String time = formatElapsed();
            Map<String, String> params = new HashMap<>();
            params.put("pay_way", payWayType.name());
            params.put("canceled_time", time);
            report(PAYMENT_CANCEL, params);

            params = new HashMap<>();
            params.put(PAYMENT_CANCEL, WALLET_SDK_VERSION);
            params.put("canceled_time", time);
            report(payWayType.name(), params);
        }

        startTime = 0;
    }

    private static void report(String eventCode, Map<String, String> params) {
        // Common keys are copied into the caller's map and win over any same-named key the caller
        // set. commonParams itself is not modified.
        params.putAll(getCommonParams());
        EventTracker.trackEvent(EVENT_GROUP, eventCode, params);
        EventTracker.trackCustomEvent(EVENT_GROUP, eventCode, params);
    }

    private static Map<String, String> getCommonParams() {
        // Built only while empty. If no Context existed at that moment, only wallet_version is
        // stored, and since the map is then non-empty the host keys are never added later.
        if (commonParams.isEmpty()) {
            Context context = ChangeNotifier.getContext();

            commonParams.put("wallet_version", WALLET_SDK_VERSION);

            if (context != null) {
                commonParams.put("host_version", AppChannel.getVersionName(context));
                commonParams.put("host_pkg", context.getPackageName());
            }
        }

        return commonParams;
    }

    private static String formatElapsed() {
        // Also covers a finish call with no preceding startPayment.
        if (startTime == 0) {
            return "unknown";
        }

        long elapsedTimeMills = SystemClock.elapsedRealtime() - startTime;
        // Integer division truncates to whole minutes. For example, 125 s gives "2min", 59 s gives
        // "0min", 10 min 59 s still gives "10min", and 11 min gives "10min+". Locale.ENGLISH keeps
        // the digits ASCII.
        int duration = (int) (elapsedTimeMills / (1000 * 60));
        return duration <= 10? String.format(Locale.ENGLISH, "%dmin", duration) : "10min+";
    }
}
