/*
 * The outcome of a login check: whether the held tokens can be used and, when not, why. Its
 * package-private constructor means only the token package creates one. The reason is null when
 * the check passes.
 */
package com.solnorix.plugin.wallet.token;

public class LoginCheckResult {
    private final boolean available;
    private final String reason;

    LoginCheckResult(boolean available, String reason) {
        this.available = available;
        this.reason = reason;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getReason() {
        return reason;
    }
}
