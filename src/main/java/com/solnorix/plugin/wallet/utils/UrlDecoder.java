/*
 * Decodes URL-encoded text as UTF-8 with a fallback to the input, so callers never see the
 * decoding exceptions.
 */
package com.solnorix.plugin.wallet.utils;

import java.net.URLDecoder;

public final class UrlDecoder {
    private UrlDecoder() {
    }

    /**
     * URL-decodes as UTF-8; text that is not valid URL encoding is returned as it is.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A plus sign becomes a space, and a malformed escape such as "100%" throws
            // IllegalArgumentException, which the catch turns back into the original "100%".
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
