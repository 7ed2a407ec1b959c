/*
 * Builds the fingerprint payment presenter for a screen and checks whether the device declares a
 * fingerprint sensor.
 */
package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.solnorix.plugin.wallet.soter.ui.SoterPaymentContract;
import com.solnorix.utils.AppContextHolder;

public final class BiometricHelper {
    private BiometricHelper() {
    }

    /**
     * A new presenter for each call, bound to the given activity and view.
     */
    public static SoterPaymentContract.UseFingerprintPayment create(Activity activity, SoterPaymentContract.PaymentView view) {
        return new SoterPaymentContract.UseFingerprintPayment(activity, view);
    }

    /**
     * True when the device has a fingerprint sensor.
     */
    public static boolean isAvailable() {
        // Checks only the hardware feature flag. Enrolled fingerprints and the needed permission
        // are not checked here, so true does not mean fingerprint payment will work.
        return AppContextHolder.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
