/*
 * Builds the key text from a fixed prefix and the version, so version 3 gives wallet-de-key-3, and
 * hands it with the data to SecureCodec.
 */
package com.solnorix.plugin.wallet.support;

import com.solnorix.plugin.wallet.http.request.secure.SecureCodec;

/**
 * Decrypts a response body sent with the header x-lorentz-de-key-v3: version: AES-128/CBC (IV
 * first) under the key SHA-256("wallet-de-key-" + version)[0..16]. Null when it does not decrypt.
 */
public final class KeyDecryptor {
    private KeyDecryptor() {
    }

    public static byte[] decrypt(long version, byte[] data) {
        try {
            return SecureCodec.decryptBytes(SecureCodec.key("wallet-de-key-" + version), data);
        } catch (Exception e) {
            return null;
        }
    }
}
