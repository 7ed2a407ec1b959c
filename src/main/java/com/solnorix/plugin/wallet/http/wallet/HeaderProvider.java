/*
 * Gives wallet tasks their common headers from CommonParams, using the application context,
 * through one shared instance.
 */
package com.solnorix.plugin.wallet.http.wallet;

import com.solnorix.plugin.wallet.http.request.CommonParams;
import com.solnorix.utils.AppContextHolder;

import java.util.Map;

/** The common headers of wallet tasks: those of {@link CommonParams}, a fresh copy each time. */
final class HeaderProvider {
    private static final HeaderProvider INSTANCE = new HeaderProvider();

    static HeaderProvider getInstance() {
        return INSTANCE;
    }

    Map<String, String> getHeaders() {
        // Called for each request; nothing is cached here, so whatever CommonParams returns at
        // that moment is used.
        return CommonParams.getInstance().getParams(AppContextHolder.getContext());
    }
}
