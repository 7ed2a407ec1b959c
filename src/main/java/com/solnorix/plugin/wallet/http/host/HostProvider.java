package com.solnorix.plugin.wallet.http.host;

import com.solnorix.plugin.wallet.http.ApiConfig;

/** The wallet server of WalletHttpTask: the base address setting. */
public final class HostProvider {
    private HostProvider() {
    }

    public static String getHost() {
        return ApiConfig.getBaseUrl();
    }
}
