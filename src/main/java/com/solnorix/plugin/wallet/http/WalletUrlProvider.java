/*
 * Looks up a wallet web page URL by key in remote config, with a default under the base address.
 */
package com.solnorix.plugin.wallet.http;

import com.solnorix.plugin.wallet.bridge.ConfigHelper;

/**
 * The wallet's web pages (recharge, withdraw, subaccount ...): the host's remote config, else the page of
 * that name under the base address.
 */
public final class WalletUrlProvider {

    public static String getUrl(String key) {
        // Key "withdraw" reads "wallet_url_withdraw" and defaults to base + "/h5/wallet/withdraw".
        return ConfigHelper.getString("wallet_url_" + key, ApiConfig.getBaseUrl() + "/h5/wallet/" + key);
    }

    private WalletUrlProvider() {
    }
}
