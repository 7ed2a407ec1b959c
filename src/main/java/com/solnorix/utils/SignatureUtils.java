/*
 * Hashes the first signing certificate that the package manager reports with SHA-1 and writes each
 * digest byte as two upper-case hex digits, giving 40 characters. Any exception, such as a missing
 * package or an unavailable digest, returns null.
 */
package com.solnorix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The app's signing certificate as an upper-case SHA-1 hex string; null when unknown.
 */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            // Only signatures[0] is hashed; further signers do not change the result.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
