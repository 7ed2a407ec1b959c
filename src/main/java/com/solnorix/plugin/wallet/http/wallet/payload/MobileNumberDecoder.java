/*
 * Applies SecureCodec's AES scheme under its own key, derived once at load, to wallet task fields
 * and to the mobile numbers the server sends. Values encrypted under SecureCodec's key do not
 * decode here.
 */
package com.solnorix.plugin.wallet.http.wallet.payload;

import com.solnorix.plugin.wallet.http.request.secure.SecureCodec;

/**
 * The encryption of wallet task fields (four elements, data1/data2, passwords) and the decoding
 * of the mobile numbers the server sends: SecureCodec's scheme under SHA-256("wallet-payload-v1").
 */
public final class MobileNumberDecoder {
    private static final byte[] KEY = SecureCodec.key("wallet-payload-v1");

    private MobileNumberDecoder() {
    }

    /**
     * encrypt and encryptElements do the same thing: null returns null, and other failures throw
     * IllegalStateException.
     */
    public static String encrypt(String text) {
        return SecureCodec.encrypt(KEY, text);
    }

    /** One of the four elements (card, name, id, mobile); null stays null. */
    public static String encryptElements(String element) {
        return SecureCodec.encrypt(KEY, element);
    }

    /** Null when the text is not an encrypted value. */
    public static String decode(String text) {
        return SecureCodec.decrypt(KEY, text);
    }
}
