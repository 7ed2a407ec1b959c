/*
 * The outcome passed to TokenRefreshCallback. The constructor is package-private, so only the
 * token package builds results, while the public fields are open to any reader.
 */
package com.solnorix.plugin.wallet.token;

/** status 1: the token is fresh; otherwise code and message tell why not. */
public class TokenRefreshResult {
    public int status;
    public String code;
    public String message;

    TokenRefreshResult(int status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }
}
