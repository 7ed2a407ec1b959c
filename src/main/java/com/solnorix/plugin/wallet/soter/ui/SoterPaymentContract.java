/*
 * Pairs the screen's callbacks with a small controller that chooses between preparing an auth key
 * and showing the biometric dialog. The controller calls only two of the view's methods.
 */
package com.solnorix.plugin.wallet.soter.ui;

import android.app.Activity;

import android.arch.lifecycle.LifecycleObserver;

/**
 * Fingerprint payment: the screen (PaymentView) and the biometric flow it drives.
 */
public interface SoterPaymentContract {

    interface PaymentView {
        void startNormalPasswordAuthentication(String reason);

        void onNativeAuthenticationSucceed();

        void startPrepareAuthKeyAndAuthenticate(String reason);

        void authenticateSuccess();

        void authenticateSuccess(String fingerprintVoucherId);

        void showBiometricDialog(int msgId);

        void biometricHintMsg();
    }

    /**
     * Without an auth key prepared on this device the user pays by password once, which then
     * prepares the key; with one, the fingerprint dialog is shown.
     */
    class UseFingerprintPayment implements LifecycleObserver {
        private final Activity activity;
        private final PaymentView view;
        /**
         * Null until doPrepareAuthKey runs; it is held only in this object, so a new instance
         * starts without a key.
         */
        private String authKey;

        public UseFingerprintPayment(Activity activity, PaymentView view) {
            this.activity = activity;
            this.view = view;
        }

        public void doPrepareAuthKey(String encodedPassword) {
            // The encoded password passed in is what is kept as the key.
            authKey = encodedPassword;
        }

        public void doUseBiometricPayment(int scene) {
            if (authKey == null) {
                // With no key yet, the view is told to prepare one, with the reason no_auth_key.
                view.startPrepareAuthKeyAndAuthenticate("no_auth_key");
            } else {
                // The scene value is passed on as the dialog's msgId.
                view.showBiometricDialog(scene);
            }
        }

        public void cancelBiometricAuthentication() {
        }
    }
}
