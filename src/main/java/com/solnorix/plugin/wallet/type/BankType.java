/*
 * Wraps a bank code without any check and builds its logo URL through WalletUtils.getBankLogoUrl
 * each time it is asked.
 */
package com.solnorix.plugin.wallet.type;

import com.solnorix.plugin.wallet.utils.WalletUtils;

/** A bank by its code, with its logo on the wallet server. */
public final class BankType {
    private final String code;

    private BankType(String code) {
        this.code = code;
    }

    public static BankType parse(String code) {
        // Every code is accepted, including null, and each call makes a new instance. Compare
        // banks by getCode, not by identity.
        return new BankType(code);
    }

    public String getCode() {
        return code;
    }

    public String getIconUrl() {
        return WalletUtils.getBankLogoUrl(code);
    }
}
