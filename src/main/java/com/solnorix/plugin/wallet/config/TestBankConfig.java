/*
 * Delegates to AppChannel, so the answer follows the host's current env on each call.
 */
package com.solnorix.plugin.wallet.config;

/** The test bank pay way is offered only in the host's dev and test environments. */
public final class TestBankConfig {
    public static boolean isTestBankEnabled() {
        return AppChannel.isTestEnabled();
    }
}
