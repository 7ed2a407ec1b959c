/*
 * One switch for POS payment: it is on exactly when the device passes the terminal check.
 */
package com.solnorix.plugin.wallet.payways;

/**
 * Whether POS payments are on here: see {@link PayWayLauncher2#isPosSupported()}.
 */
public final class PosConfig {

    public static boolean isEnabled() {
        return PayWayLauncher2.isPosSupported();
    }

    private PosConfig() {
    }
}
