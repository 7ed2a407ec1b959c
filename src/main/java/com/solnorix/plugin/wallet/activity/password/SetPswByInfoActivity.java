/*
 * Reuses the find-password flow to set a wallet password by a face check. It works only for an
 * account that is already authenticated. prepareSetPassword turns away accounts that are not
 * authenticated, logs the entry and then starts the face check. The other overrides give this page
 * its own tracking event, abandon message and page alias.
 */
package com.solnorix.plugin.wallet.activity.password;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.data.WalletAccountManager;
import com.solnorix.plugin.wallet.tracking.TrackLogger;

/**
 * 通过实名信息设置密码。
 */
public class SetPswByInfoActivity extends FindPasswordActivity {

    @Override
    protected void prepareSetPassword() {
        // An account that has not finished authentication gets a toast and the page closes, so the
        // face check is never started.
        if (!WalletAccountManager.getInstance(this).isAuthenticated()) {
            showToastThenFinish(R.string.please_finish_auth_first);
            return;
        }

        logEnter();
        // The scene comes from the "faceCheckScene" intent extra and is null when the caller
        // leaves it out.
        startFaceCheck(getIntent().getStringExtra("faceCheckScene"));
    }

    @Override
    protected void logEnter() {
        TrackLogger.logEvent("setPwd", "enter");
    }

    @Override
    protected String getAbandonMessage() {
        return getString(R.string.abandon_set_password);
    }

    @Override
    public String getPageAlias() {
        return "wallet_SetPassword";
    }
}
