/*
 * Receives the outcome of a wallet token refresh. It is called once per refresh, either directly
 * when not logged in or from the login reply.
 */
package com.solnorix.plugin.wallet.token;

public interface TokenRefreshCallback {
    void onResult(TokenRefreshResult result);
}
