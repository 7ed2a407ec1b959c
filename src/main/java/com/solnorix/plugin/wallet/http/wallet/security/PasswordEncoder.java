/*
 * Hashes a password with SHA-256 into 64 lower-case hex characters, so the same password always
 * gives the same string.
 */
package com.solnorix.plugin.wallet.http.wallet.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A password as the lower-case hex SHA-256 of its UTF-8 bytes (never the password itself). */
public final class PasswordEncoder {
    private PasswordEncoder() {
    }

    public static String encode(String password) {
        // A null password throws inside the try and surfaces as IllegalStateException.
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // %02x treats each byte as unsigned and pads it to two digits: -1 gives "ff" and
                // 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
