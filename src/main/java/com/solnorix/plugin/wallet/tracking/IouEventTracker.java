/*
 * Static helpers that each put one string pair into a new map and send it through
 * EventTracker.track under page id "iou_event", each with its own event name. Some methods always
 * use the key "event", while the others take the key from the caller.
 */
package com.solnorix.plugin.wallet.tracking;

import com.solnorix.plugin.wallet.stat.EventTracker;

import java.util.HashMap;

public final class IouEventTracker {
    private static final String PAGE_ID = "iou_event";

    /**
     * 上报用户停留弹窗
     */
    public static void reportStayPopups(String data) {
        // A fresh one-entry map per call, so reports never share state.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("event", data);
        EventTracker.track(PAGE_ID, "iou_stay_popups", keyValue);
    }

    /**
     * 上报页面跳转
     */
    public static void reportPageJump(String key, String data) {
        // The caller picks the key, so one event name can carry different fields from different
        // call sites.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "iou_page_jump", keyValue);
    }

    /**
     * 上报还款
     */
    public static void reportRepay(String key, String data) {
        // Same shape as reportPageJump, differing only in the event name.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "iou_repay", keyValue);
    }

    /**
     * 上报推荐还款
     */
    public static void reportRecommendPay(String data) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("event", data);
        EventTracker.track(PAGE_ID, "iou_recommend_pay", keyValue);
    }

    /**
     * 上报首次还款
     */
    public static void reportFirstPay(String data) {
        // Fixed "event" key, as in reportStayPopups and reportRecommendPay.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("event", data);
        EventTracker.track(PAGE_ID, "iou_first_pay", keyValue);
    }

    /**
     * 上报现金贷申请
     */
    public static void reportCashLoanApply(String key, String data) {
        // Caller-chosen key under the cash-loan event name.
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, data);
        EventTracker.track(PAGE_ID, "iou_cash_loan_apply", keyValue);
    }
}
