/*
 * Checks a pay password with WalletUtils' six-digit rule and converts dp to pixels for the given
 * Context.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;

/**
 * Pay-password rule and a dp helper.
 */
public final class PasswordUtils {

    /** A pay password is six digits. */
    public static boolean isValidPassword(String password) {
        return WalletUtils.isSixDigitCode(password);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 is 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private PasswordUtils() {
    }
}
