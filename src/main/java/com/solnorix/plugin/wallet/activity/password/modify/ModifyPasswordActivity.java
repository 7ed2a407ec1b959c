/*
 * Hosts the payment-password change flow. It stops with a tip when the stored user info shows no
 * password; otherwise it reports entry and shows the old-password check first.
 */
package com.solnorix.plugin.wallet.activity.password.modify;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;

/**
 * 支付密码--修改支付密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        if (!UserInfoStore.getInstance(this).hasPassword()) {
            // 未设置密码时不能修改
            showTipsAndFinish(R.string.please_set_password_first);
            return;
        }

        PluginEventTracker.reportPassword("modify", "enter");
        showFragment(CheckOldPasswordFragment.newInstance());
    }

    @Override
    public void onBackPressed() {
        // While the back stack has entries, a confirmation dialog guards against losing progress;
        // otherwise the screen is left directly.
        if (hasBackStack()) {
            showAbandonDialog(R.string.abandon_modify_password);
        } else {
            goBack();
        }
    }

    @Override
    public String getPageName() {
        return "wallet_modifypassword";
    }
}
