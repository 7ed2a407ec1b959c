/*
 * Shows a two-button prompt when the user is not logged in to the host. The left button only
 * closes the prompt. The right button asks the host to log in with "login" and then closes.
 */
package com.solnorix.plugin.wallet.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.databinding.ActivityLoginNoneBinding;

/** The user is not logged in to the host: cancel, or log in through the host. */
public class LoginNoneActivity extends Activity {
    /**
     * Static, so it is shared by all instances. It is true from onCreate until onDestroy, and
     * callers read it through isShowing to learn whether a prompt is on screen.
     */
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        ActivityLoginNoneBinding binding = ActivityLoginNoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnLeft.setOnClickListener(v -> finish());
        binding.btnRight.setOnClickListener(v -> {
            HostBridge.login("login");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
