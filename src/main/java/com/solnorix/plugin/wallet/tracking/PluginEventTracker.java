/*
 * Static reporting helpers for wallet plugin events. Almost every method builds a one-entry map
 * and sends it through EventTracker.track under page id "event" with a fixed event name, the key
 * coming either from the caller or from a constant. reportPageShownCost instead rounds a duration
 * up to a multiple of 500 and sends it through MetricReporter.
 */
package com.solnorix.plugin.wallet.tracking;

import android.support.annotation.NonNull;

import com.solnorix.plugin.reporter.metric.MetricReporter;
import com.solnorix.plugin.wallet.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

public final class PluginEventTracker {
    /**
     * Page id shared by every EventTracker call in this class.
     */
    private static final String PAGE_ID = "event";

    /**
     * 上报是否路由到插件贷款
     */
    public static void reportRouteToPluginLoan(boolean data) {
        HashMap<String, String> keyValue = new HashMap<>();
        // The boolean is sent as the text "true" or "false"; key and event name are used exactly
        // as written.
        keyValue.put("setRouteToPluginLoan", String.valueOf(data));
        EventTracker.track(PAGE_ID, "roteToPluginLoan", keyValue);
    }

    /**
     * 上报用户页面
     */
    public static void reportPage(String key, String data) {
        // Caller-chosen key; the event name groups the report, as in the withdraw, auth, bank
        // card, session and password methods below.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "page", keyValue);
    }

    /**
     * 上报用户提现
     */
    public static void reportWithdraw(String key, String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "withdraw", keyValue);
    }

    /**
     * 上报用户认证
     */
    public static void reportAuth(String key, String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "auth", keyValue);
    }


    /**
     * 上报用户银行卡相关数据
     */
    public static void reportMyBankCard(String key, String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "myBankCard", keyValue);
    }


    /**
     * 上报SESSION相关数据
     */
    public static void reportSession(String key, String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "session", keyValue);
    }

    /**
     * 上报密码相关数据
     */
    public static void reportPassword(String key, String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "password", keyValue);
    }

    /**
     * 上报绑定手机各环节数据
     */
    public static void reportBindPhone(String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        // bindPhone, verifyPhone and posNotify all put their single value under the fixed key
        // "rate".
        keyValue.put("rate", data);
        EventTracker.track(PAGE_ID, "bindPhone", keyValue);
    }

    /**
     * 上报验证手机各环节数据
     */
    public static void reportVerifyPhone(String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("rate", data);
        EventTracker.track(PAGE_ID, "verifyPhone", keyValue);
    }

    /**
     * 上报POS通知各环节数据
     */
    public static void reportPosNotify(String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("rate", data);
        EventTracker.track(PAGE_ID, "posNotify", keyValue);
    }

    /**
     * 上报页面实际加载耗时，耗时向上取整为500的倍数
     */
    public static void reportPageShownCost(@NonNull String param, long value) {
        // Divides in float arithmetic, rounds up, then scales back: 1200 gives 2.4, then 3, then
        // 1500; 1000 stays 1000; 1 becomes 500; 0 stays 0.
        long metricValue = (long) (Math.ceil(value * 1.0f / 500) * 500);

        Map<String, String> keyValue = new HashMap<>();
        keyValue.put(param, String.valueOf(metricValue));
        // Sent through MetricReporter, not EventTracker, so it ignores this class's page id.
        MetricReporter.report("plugin_wallet_uv", "page_shown_cost", keyValue);
    }
}
