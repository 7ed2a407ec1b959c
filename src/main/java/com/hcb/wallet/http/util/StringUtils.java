/*
 * Adds null-safe equality under three names, plus hasText, which forwards to the inherited
 * isNotBlank.
 */
package com.hcb.wallet.http.util;

/** String checks; HttpStringUtils and the StringCheckers are other names for it. */
public class StringUtils extends com.solnorix.utils.text.StringUtils {
    public static boolean hasText(CharSequence s) {
        return isNotBlank(s);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; null and "" are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean areEqual(String a, String b) {
        return isEqual(a, b);
    }
}
