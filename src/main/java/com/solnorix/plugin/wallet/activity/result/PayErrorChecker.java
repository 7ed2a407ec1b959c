/*
 * Tells whether a pay error code is the password-lock code, using
 * ErrorCode.PASSWORD_LOCK_ERROR.is.
 */
package com.solnorix.plugin.wallet.activity.result;

import com.solnorix.plugin.wallet.http.ErrorCode;

public final class PayErrorChecker {
    private PayErrorChecker() {
    }

    public static boolean isPasswordLocked(String errorCode) {
        return ErrorCode.PASSWORD_LOCK_ERROR.is(errorCode);
    }
}
