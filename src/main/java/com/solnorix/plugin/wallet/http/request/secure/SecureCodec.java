/*
 * Encrypts and decrypts text fields with AES-CBC. Each cipher text is prefixed with a fresh random
 * 16-byte IV, and the result is Base64-encoded. The key helper derives a 16-byte key from a string
 * by SHA-256, and this class's own key is derived once at class load. Encryption failures throw
 * IllegalStateException, while any decryption failure (bad Base64, short input, wrong key or
 * padding) yields null.
 */
package com.solnorix.plugin.wallet.http.request.secure;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wallet's field encryption (encryptedVersion 1): AES-128/CBC/PKCS5 under the key
 * SHA-256("wallet-secure-v1")[0..16], a random IV before the cipher text, all in Base64 (no wrap).
 * Decrypting gives null when the text is not such a value.
 */
public final class SecureCodec {
    private static final byte[] KEY = key("wallet-secure-v1");

    private SecureCodec() {
    }

    /** The first 16 bytes of SHA-256(secret). */
    public static byte[] key(String secret) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            // Keeping 16 of the 32 hash bytes gives an AES-128 key.
            byte[] key = new byte[16];
            System.arraycopy(hash, 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** IV + AES-CBC cipher text of data under key. */
    public static byte[] encryptBytes(byte[] key, byte[] data) throws Exception {
        byte[] iv = new byte[16];
        // A new random IV on each call, so encrypting the same text twice gives different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data);
        // The IV fills bytes 0 to 15 and the cipher text follows; 5 bytes of data pad to one
        // 16-byte block, giving 32 bytes out.
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public static byte[] decryptBytes(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        // Input shorter than 16 bytes makes the IV spec throw, which decrypt turns into null.
        return cipher.doFinal(data, 16, data.length - 16);
    }

    public static String encrypt(byte[] key, String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(encryptBytes(key, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(byte[] key, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(decryptBytes(key, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure returns null, so a caller cannot tell a wrong key from malformed text.
            return null;
        }
    }

    /** The joined business params "a=1&b=2" into the "param" field. */
    public static String encryptParam(String text) {
        // encryptParam and encryptValue are the same operation under the class key.
        return encrypt(KEY, text);
    }

    public static String encryptValue(String text) {
        return encrypt(KEY, text);
    }

    public static String decryptValue(String text) {
        return decrypt(KEY, text);
    }

    /** The body of a response sent with the encryptedVersion header; null when it is not one. */
    public static String decryptResponse(String body) {
        return decrypt(KEY, body);
    }
}
