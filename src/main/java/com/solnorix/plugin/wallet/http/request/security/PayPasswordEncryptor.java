/*
 * Encrypts the pay password with RSA and PKCS#1 v1.5 padding under an embedded X.509 public key,
 * then Base64-encodes the result without line breaks.
 */
package com.solnorix.plugin.wallet.http.request.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** The pay password for the server only: RSA/ECB/PKCS1 under the server's public key, Base64. */
public final class PayPasswordEncryptor {
    public static final String PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDuiBdXrkAweP4CS9wpjDZt6W9u4R75rb9khxdO7P9jBc/uO+t2q6mpyR1zv631n9nkY+n4R1DTS6KQzD7n79ehc/UiDEW5R24jxxx+9dimTfE+d++vvPF0PPgIIy1ihyw6yqBpp7LdclXHIYEmkrzpwEKSUx0yocw9+5Qmv5uiHQIDAQAB";

    private PayPasswordEncryptor() {
    }

    public static String encrypt(String password) {
        if (password == null) {
            // Null passes through as null instead of failing.
            return null;
        }
        try {
            // The key is parsed again on each call from its Base64 X.509 form.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The padding is randomized, so the same password gives different output on each call.
            // Input too long for the key makes doFinal throw, which surfaces as
            // IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
