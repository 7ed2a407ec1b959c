/*
 * Answers questions about the host by asking it live each time. Login state and user names come
 * from the login service, and everything else comes from the host-info JSON through
 * HostBridge.getHostInfo. Nothing is cached, so every method makes at least one host call and
 * reflects the host's current state. The Context parameters are not used.
 */
package com.solnorix.plugin.wallet.config;

import android.content.Context;

import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.entity.Location;

/**
 * What the host app tells the plug-in about itself, its user and its environment. The AppChannel classes of
 * the other packages (support, host, util, channel, analytics) are this one under other names.
 */
public class AppChannel {

    public static boolean isLoggedIn(Context context) {
        // Boolean.TRUE.equals treats a null answer, a missing service or a non-Boolean result as
        // not logged in.
        return Boolean.TRUE.equals(HostBridge.login("isLogin"));
    }

    public static String getUid() {
        Object uid = HostBridge.login("getUserId");
        return uid == null ? null : uid.toString();
    }

    public static String getUserId() {
        return getUid();
    }

    public static String getUsername() {
        Object name = HostBridge.login("getUserName");
        return name == null ? null : name.toString();
    }

    public static String getHostVersion(Context context) {
        return HostBridge.getHostInfo("versionName");
    }

    public static String getVersionName(Context context) {
        return HostBridge.getHostInfo("versionName");
    }

    public static String getDeviceId() {
        return HostBridge.getHostInfo("deviceId");
    }

    public static String getDomainId() {
        return HostBridge.getHostInfo("domainId");
    }

    /** null when the host has no fix. */
    public static Location getLocation() {
        try {
            // A missing lat or lon reaches parseDouble as null and throws NullPointerException,
            // and a non-number throws NumberFormatException. Both are RuntimeExceptions, so either
            // case returns null. This method makes two host-info calls.
            return new Location(Double.parseDouble(HostBridge.getHostInfo("lat")),
                    Double.parseDouble(HostBridge.getHostInfo("lon")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The host's environment: "dev", "test" or "release". */
    public static boolean isDev() {
        return "dev".equals(HostBridge.getHostInfo("env"));
    }

    public static boolean isTestEnv() {
        return "test".equals(HostBridge.getHostInfo("env"));
    }

    public static boolean isTestEnabled() {
        // Can make two host calls, because isDev and isTestEnv each read env afresh.
        return isDev() || isTestEnv();
    }

    /** The host uses the alternate web hosts. */
    public static boolean isAlternate() {
        // parseBoolean gives true only for "true" in any letter case. null or any other text gives
        // false.
        return Boolean.parseBoolean(HostBridge.getHostInfo("alternate"));
    }

    public static boolean isReportDisabled() {
        return Boolean.parseBoolean(HostBridge.getHostInfo("reportDisabled"));
    }
}
