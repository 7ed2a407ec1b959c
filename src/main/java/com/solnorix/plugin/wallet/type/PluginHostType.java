/*
 * Reads the host's side and app family through HostBridge.getHostInfo on every call, with nothing
 * cached. The side falls back to DRIVER, while the family checks just compare strings, so neither
 * is true for an unknown host.
 */
package com.solnorix.plugin.wallet.type;

import android.content.Context;

import com.solnorix.plugin.wallet.bridge.HostBridge;

/** Which host app loads the plug-in (driver or consignor side), and which family it is (hcb or ymm). */
public enum PluginHostType {
    DRIVER, CONSIGNOR;

    /** The host's side; DRIVER when the host reports none it knows. */
    public static PluginHostType getHostType(Context context) {
        // valueOf throws IllegalArgumentException for an unknown or lower-case name and
        // NullPointerException for null. Both are RuntimeExceptions, so both end in DRIVER.
        try {
            return valueOf(HostBridge.getHostInfo("hostType"));
        } catch (RuntimeException e) {
            return DRIVER;
        }
    }

    /** "hcb" or "ymm", as the host reports it. */
    public static String getAppType() {
        return HostBridge.getHostInfo("appType");
    }

    /**
     * isHcb and isYmm can both be false when the host reports another value or none.
     */
    public static boolean isHcb() {
        return "hcb".equals(getAppType());
    }

    public static boolean isYmm() {
        return "ymm".equals(getAppType());
    }
}
