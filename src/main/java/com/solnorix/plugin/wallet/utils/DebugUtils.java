/*
 * Reports debug mode by asking WalletLog whether logging is enabled, with no state of its own.
 */
package com.solnorix.plugin.wallet.utils;

/**
 * Whether this is a debug build: the wallet's debug logging is on.
 */
public final class DebugUtils {

    public static boolean isDebug() {
        return WalletLog.isEnabled();
    }

    private DebugUtils() {
    }
}
