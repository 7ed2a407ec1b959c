/*
 * Provides null-tolerant tests for empty and blank, where blank means empty after trimming. It
 * also normalises any input holding exactly twelve hex digits into colon-separated uppercase
 * pairs.
 */
package com.solnorix.utils.text;

/**
 * String checks. string.StringUtils, string.StringUtil, text.StringHelper and text.TextUtil are the
 * same helper under other names.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim strips only characters up to U+0020, so a string of spaces or tabs counts as blank.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** "aabbccddeeff" or "aa-bb-..." -> "AA:BB:CC:DD:EE:FF"; null stays null. */
    public static String formatMac(String mac) {
        if (mac == null) {
            return null;
        }
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        if (hex.length() != 12) {
            // Input without exactly twelve hex digits comes back unchanged, not null; for example
            // "ab:cd" stays "ab:cd".
            return mac;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
