// Stand-in for the wallet and loan backend: its side of the wallet's encryption (keys shared with the client).
package com.solnorix.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with the IV before the cipher text, keys SHA-256(secret)[0..16]: "wallet-secure-v1" for
 * BaseRequest's fields and responses, "wallet-payload-v1" for WalletHttpTask's fields, "wallet-de-key-<v>" for the
 * outer response layer. Pay passwords come RSA/PKCS1-encrypted under the public half of PAY_PASSWORD_KEY.
 */
public final class ServerCrypto {
    public static final int RESPONSE_KEY_VERSION = 3;
    private static final byte[] FIELD_KEY = key("wallet-secure-v1");
    private static final byte[] PAYLOAD_KEY = key("wallet-payload-v1");
    private static final String PAY_PASSWORD_KEY =
            "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAO6IF1euQDB4/gJL3CmMNm3pb27hHvmtv2SHF07s/2MFz+4763arqanJHXO/rfWf2eRj6fhHUNNLopDMPufv16Fz9SIMRblHbiPHHH712KZN8T5376+88XQ8+AgjLWKHLDrKoGmnst1yVcchgSaSvOnAQpJTHTKhzD37lCa/m6IdAgMBAAECgYEApbpMbZEV7BfEdBf86akPkCImWCV1fggn+FKb8Sxc7JH3PBDJsnPmt56SJf/Bf+0GWNbKksQJ9iSQ2IXwFvnfGGihgsJ+sGaHTlyyuFJVd40FGWLFlWragXXM/vrcbuU0MvvCb70rY1uZWlBo2Mb/2UrhKdMDCYAQrWMs9tvanwECQQD8UAyCD9duYbMKBbATYRotCow/UigVHv5TkMyC0/peqYJ8Es7yGT0O1fM6jh8BwLveDRq8s69Uu6ffa23jP+fhAkEA8gR8DfasN3rx3mCk3q3HjVllv8RVRGZpc4a2cvtLBrQ3bKVx9ksxuj7V/rO9XaPO68lWam5BUCIs9CZTrfeRvQJBAKHye2TL6Dn4SaPILNDzhYqdd5F5GTMdVp6qlSnwB4bVBGTA6cWo/3DTULAn4q0MWUlYXe364zHe1Qxpdvni3eECQFPVtdtobXOyhQJRXAs/C3ctVo+9RQQyrai1K5Jc9jpWRzS9guKcXZd0mNBoFtrPGaiXz/WCR+GoVQYmGKqUrckCQQC4zlbuMM4AOWTxuA+C7++ui0Fa89k2Y15OKsXh8hs8DqOHwFuSlU0NZ/rPz+gmtGtbcyhKTQsX4wgqZdtUGxPh";

    private ServerCrypto() {
    }

    static byte[] key(String secret) {
        try {
            byte[] key = new byte[16];
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
        }
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private static String decrypt(byte[] key, String text) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(byte[] key, String text) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A BaseRequest field ("param", data1, data2, values); null if it does not decrypt. */
    public static String decryptField(String text) {
        return text == null ? null : decrypt(FIELD_KEY, text);
    }

    public static String encryptField(String text) {
        return encrypt(FIELD_KEY, text);
    }

    /** A WalletHttpTask field (four elements, data1, data2); null if it does not decrypt. */
    public static String decryptPayload(String text) {
        return text == null ? null : decrypt(PAYLOAD_KEY, text);
    }

    /** A value the client decodes with MobileNumberDecoder.decode. */
    public static String encryptPayload(String text) {
        return encrypt(PAYLOAD_KEY, text);
    }

    public static String decryptPayPassword(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PAY_PASSWORD_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The body of a BaseRequest answer: field-key text, then the key-version layer over its bytes. */
    public static byte[] encryptResponse(String json) {
        try {
            return aes(Cipher.ENCRYPT_MODE, key("wallet-de-key-" + RESPONSE_KEY_VERSION),
                    encryptField(json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
