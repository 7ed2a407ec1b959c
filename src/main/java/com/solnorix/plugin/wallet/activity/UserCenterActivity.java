/*
 * Shows the user's display name and authentication state, and opens the wallet pages from entries
 * on the screen. The bank card, bill and coupon entries each send a fixed command to WalletRouter,
 * and the password button opens ModifyPasswordActivity, all with request code 1000. Any RESULT_OK
 * on that code is copied into this screen's own result, so its caller learns that something
 * changed.
 */
package com.solnorix.plugin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.password.modify.ModifyPasswordActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 用户中心: the user and the wallet pages (cards, bills, coupons), and the pay password change. A page
 * returning RESULT_OK is passed on, so the wallet home refreshes.
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);

        UserInfoStore store = UserInfoStore.getInstance(this);
        ((TextView) findViewById(R.id.tv_user_name)).setText(store.getDisplayName());
        ((TextView) findViewById(R.id.tv_auth_status)).setText(store.hasAuthenticated() ? R.string.had_auth : R.string.not_auth);
        bindEntry(R.id.rl_bank_card, "wlqq://activity/wallet_bank_cards");
        bindEntry(R.id.ll_bill, "wlqq://activity/wallet_bill");
        bindEntry(R.id.ll_coupon, "wlqq://activity/wallet_coupon_list");
        findViewById(R.id.btn_modify_password).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivityForResult(ModifyPasswordActivity.class, 1000);
            }
        });
    }

    /**
     * Every entry shares request code 1000, so onActivityResult cannot tell which page answered.
     * It only needs to know that one of them returned RESULT_OK.
     */
    private void bindEntry(int viewId, final String command) {
        findViewById(viewId).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WalletRouter.handleCommand(getActivity(), command, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The screen stays open after the result is set. A later cancelled page does not reset
            // it, because setResult is only called on RESULT_OK.
            setResult(RESULT_OK);
        }
    }

    @Override
    public String getPageName() {
        return "wallet_user_center";
    }
}
