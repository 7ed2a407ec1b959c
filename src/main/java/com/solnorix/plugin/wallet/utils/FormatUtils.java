/*
 * Holds static checks and formatters for the wallet screens, most of which forward to WalletUtils,
 * so several names share one rule. For example, the three mobile-masking methods all reach
 * WalletUtils.maskPhoneMiddle, and isValidPassword uses the same six-digit check as PasswordUtils.
 */
package com.solnorix.plugin.wallet.utils;

import java.util.Locale;

/**
 * Amounts and masked mobile, card and name texts for the screens (see WalletUtils).
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static boolean isMobileNumber(String mobile) {
        // Accepts exactly 11 digits that start with 1; null, spaces, dashes or a country prefix
        // fail the match.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isValidMobile(String mobile) {
        return isMobileNumber(mobile);
    }

    public static String formatMobile(String mobile) {
        return WalletUtils.maskPhoneMiddle(mobile);
    }

    public static String maskMobile(String mobile) {
        return formatMobile(mobile);
    }

    public static String maskCardNo(String cardNo) {
        return WalletUtils.maskCardNumber(cardNo);
    }

    public static String maskPhone(String mobile) {
        return formatMobile(mobile);
    }

    /** A pay password is six digits. */
    public static boolean isValidPassword(String password) {
        return WalletUtils.isSixDigitCode(password);
    }

    public static String maskName(String name) {
        return WalletUtils.maskName(name);
    }

    public static String formatAmount(double amount) {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device language, and two
        // places are always printed, so 12.5 gives "12.50".
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }
}
