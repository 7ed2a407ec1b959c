/*
 * Converts ID validity dates between the shown form with dots and the sent form of eight digits.
 * Long-term expiry is special-cased both ways, through the string resource for the shown text and
 * the fixed code for the sent one.
 */
package com.solnorix.plugin.wallet.utils;

import android.text.TextUtils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.utils.AppContext;

/**
 * ID validity dates: shown as yyyy.MM.dd, sent as yyyyMMdd; a long-term expiry is sent as 99991231 and shown
 * as the long-term text.
 */
public final class DateTextUtils {
    private static final String LONG_TERM = "99991231";

    public static String longTermText() {
        return AppContext.get().getString(R.string.long_term);
    }

    /** yyyyMMdd or yyyy.MM.dd to yyyy.MM.dd; "" when it is neither. */
    public static String formatEffectDate(String date) {
        // Dots are stripped first, so both forms are accepted; "12345678" and "1234.56.78" both
        // give "1234.56.78". Only the digit count is checked, not whether the month or day is
        // valid, and "1234.5.678" also passes.
        String digits = date == null ? "" : date.replace(".", "");
        if (!digits.matches("\\d{8}")) {
            return "";
        }
        return digits.substring(0, 4) + "." + digits.substring(4, 6) + "." + digits.substring(6);
    }

    public static String formatExpireDate(String date) {
        // Either the long-term code or the shown long-term text gives the long-term text, so shown
        // values can be formatted again without loss.
        if (LONG_TERM.equals(date) || (date != null && date.equals(longTermText()))) {
            return longTermText();
        }
        return formatEffectDate(date);
    }

    public static String toRequestEffectiveDate(String text) {
        // Only dots are removed, with no check of the digits; null and "" give "".
        return TextUtils.isEmpty(text) ? "" : text.replace(".", "");
    }

    public static String toRequestExpiryDate(String text) {
        // Only the exact long-term text maps to the long-term code; everything else goes through
        // the effective-date conversion.
        if (text != null && text.equals(longTermText())) {
            return LONG_TERM;
        }
        return toRequestEffectiveDate(text);
    }

    private DateTextUtils() {
    }
}
