/*
 * Sends analytics events for the wallet login page. Each public track method builds an optional
 * string attribute map and passes it to sendEvent, and methods without attributes go through
 * trackEvent, which passes a null map. sendEvent reports and records every event under one fixed
 * category unless AppChannel says reporting is disabled.
 */
package com.solnorix.plugin.wallet.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solnorix.plugin.reporter.EventReporter;
import com.solnorix.plugin.wallet.analytics.AppChannel;
import com.solnorix.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  钱包登录页事件跟踪.
 */
public final class WalletLoginTracker {

    public static void trackShowEvent(@Nullable String showReason) {
        Map<String, String> attrs = new HashMap<>();
        // A null or empty reason is sent as "unknown", so the reason attribute is always present.
        attrs.put("reason", StringUtils.isEmpty(showReason) ? "unknown" : showReason);
        sendEvent("show", attrs);
    }

    public static void trackRefreshTokenStart() {
        trackEvent("refresh_token_start");
    }

    public static void trackRefreshTokenSuccess(boolean isTokenValid, boolean isTokenChanged) {
        Map<String, String> attrs = new HashMap<>();
        // Both flags are sent as the strings "true" or "false", because the attribute map holds
        // only strings.
        attrs.put("validToken", String.valueOf(isTokenValid));
        attrs.put("tokenChanged", String.valueOf(isTokenChanged));
        sendEvent("refresh_token_success", attrs);
    }

    public static void trackRefreshTokenFail() {
        trackEvent("refresh_token_fail");
    }

    public static void trackLoginSuccess() {
        trackEvent("login_wallet_success");
    }

    public static void trackLoginFail(@Nullable String errorCode, @Nullable String errorMsg) {
        Map<String, String> attrs = new HashMap<>();
        // An empty code or message is left out rather than sent blank, so with both empty the
        // event carries an empty map.
        if (!StringUtils.isEmpty(errorCode)) {
            attrs.put("errorCode", errorCode);
        }
        if (!StringUtils.isEmpty(errorMsg)) {
            attrs.put("errorMsg", errorMsg);
        }
        sendEvent("login_wallet_fail", attrs);
    }

    public static void trackGotoHostLogin() {
        trackEvent("goto_host_login");
    }

    private static void trackEvent(@NonNull String eventName) {
        sendEvent(eventName, (Map<String, String>) null);
    }

    private static void sendEvent(@NonNull String eventName, @Nullable Map<String, String> attrs) {
        // When reporting is disabled the event is neither reported nor recorded; otherwise
        // reportEvent and recordEvent get the same category, name and attributes.
        if (!AppChannel.isReportDisabled()) {
            EventReporter.Companion.reportEvent(getEventCategory(), eventName, attrs);
            EventReporter.Companion.recordEvent(getEventCategory(), eventName, attrs);
        }
    }

    private static String getEventCategory() {
        return "wallet_timeout_login";
    }

}
