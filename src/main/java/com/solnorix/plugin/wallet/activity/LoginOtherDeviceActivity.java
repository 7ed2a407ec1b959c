/*
 * Shows a one-button prompt after the account was logged in on another device. The button runs the
 * timeout screen's relogin, which clears the wallet session and tokens before asking the host to
 * log in. The prompt then closes.
 */
package com.solnorix.plugin.wallet.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solnorix.plugin.wallet.databinding.ActivityLoginOtherDeviceBinding;

/** The account logged in on another device: log in again through the host. */
public class LoginOtherDeviceActivity extends Activity {
    /**
     * Static and shared; it is set in onCreate and cleared in onDestroy, and isShowing exposes it.
     */
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        ActivityLoginOtherDeviceBinding binding = ActivityLoginOtherDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnReLogin.setOnClickListener(v -> {
            LoginTimeOutActivity.relogin();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
