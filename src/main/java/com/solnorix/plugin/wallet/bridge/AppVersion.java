/*
 * Reads the host's version facts through HostBridge.getHostInfo.
 */
package com.solnorix.plugin.wallet.bridge;

import android.content.Context;

/** The host app's version, as the host reports it. */
public final class AppVersion {
    public static int getVersionCode(Context context) {
        try {
            // Any parse failure, including a null or non-numeric value, gives 0, while the version
            // name is passed through unchanged with no default.
            return Integer.parseInt(HostBridge.getHostInfo("versionCode"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        return HostBridge.getHostInfo("versionName");
    }
}
