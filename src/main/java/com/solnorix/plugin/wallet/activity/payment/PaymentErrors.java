/*
 * Chooses the text shown for a failed wallet request.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.text.TextUtils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.utils.AppContextHolder;

/**
 * The message shown for a failed wallet request: the server's own, or a general one when it sent
 * none.
 */
public final class PaymentErrors {
    private PaymentErrors() {
    }

    public static String resolveMessage(String errorCode, String errorMessage) {
        // A non-empty server message wins whatever the error code; null or empty falls back to the
        // http_unknown_error string from the application context.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        return AppContextHolder.get().getString(R.string.http_unknown_error);
    }
}
