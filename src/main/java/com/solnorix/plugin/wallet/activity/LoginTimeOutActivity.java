/*
 * Shows a confirm prompt when the wallet session has ended. start can be called from any Context.
 * On confirm, relogin clears the local SessionManager and TokenStorage state, asks the host to log
 * in, and the prompt closes. The other-device prompt reuses relogin, so both screens reset the
 * wallet the same way. A static flag records whether this prompt is on screen.
 */
package com.solnorix.plugin.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.databinding.ActivityLoginTimeOutBinding;
import com.solnorix.plugin.wallet.storage.SessionManager;
import com.solnorix.plugin.wallet.token.TokenStorage;

/** The wallet session expired (or its key was refused): log in again through the host. */
public class LoginTimeOutActivity extends Activity {
    public static final String EXTRA_ERROR_CODE = "error_code";
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because the Context may not be an Activity. Without the
     * flag, startActivity from a non-Activity context fails. The error code travels under
     * EXTRA_ERROR_CODE.
     */
    public static void start(Context context, String errorCode) {
        Intent intent = new Intent(context, LoginTimeOutActivity.class);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Drops the wallet's session and tokens and asks the host to log in. */
    static void relogin() {
        // The session and tokens are cleared before the host login is requested, so the wallet
        // holds nothing from the ended session whatever the login does.
        SessionManager.getInstance().clear();
        TokenStorage.INSTANCE.clear();
        HostBridge.login("login");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
        ActivityLoginTimeOutBinding binding = ActivityLoginTimeOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnConfirm.setOnClickListener(v -> {
            relogin();
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        showing = false;
        super.onDestroy();
    }
}
