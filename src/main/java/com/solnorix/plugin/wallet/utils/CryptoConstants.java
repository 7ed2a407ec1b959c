/*
 * Names UTF-8 as the one charset for turning text into bytes and back.
 */
package com.solnorix.plugin.wallet.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CryptoConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CryptoConstants() {
    }
}
