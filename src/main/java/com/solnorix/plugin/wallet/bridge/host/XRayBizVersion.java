/*
 * Reads the host's wallet-module version and compares dotted version strings numerically, part by
 * part.
 */
package com.solnorix.plugin.wallet.bridge.host;

import com.solnorix.plugin.wallet.bridge.HostBridge;

/** Versions of the host's business modules (the fta-wallet pages). */
public class XRayBizVersion {

    /** The host's fta-wallet module version, or null when the host has none. */
    public String getFtaWalletVersion() {
        return HostBridge.getHostInfo("ftaWalletVersion");
    }

    /** Compares dotted versions part by part: negative, 0 or positive as version is below, at or above target; null is below. */
    public static int matchVersion(String version, String target) {
        // A null or empty version always compares as below the target.
        if (version == null || version.isEmpty()) {
            return -1;
        }
        String[] a = version.split("\\.");
        String[] b = target.split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so "1.10"
        // is above "1.9" because 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
