/*
 * Debug screen for the shared WalletCookies singleton. It shows and edits a duration value, shows
 * the wallet token's end time, and has buttons that clear the wallet token, the third-party token
 * or every token. Each clear button closes the screen once it has cleared its tokens, while saving
 * the duration leaves the screen open.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.listeners.OnSafeClickListener;
import com.solnorix.plugin.wallet.token.WalletCookies;

public class TestNetworkActivity extends BaseActivity {

    private EditText durationEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_network);

        durationEdit = (EditText) findViewById(R.id.et_duration);

        long d = WalletCookies.INSTANCE.getDuration();
        // A positive stored duration is shown divided by 1000, so 30000 appears as 30; zero or a
        // negative value is shown unchanged.
        d = d > 0 ? d / 1000 : d;
        durationEdit.setText(String.valueOf(d));
        findViewById(R.id.btn_save).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Only non-empty text is parsed and passed to updateDuration; an empty field saves
                // nothing.
                if (durationEdit.getText().length() > 0) {
                    WalletCookies.INSTANCE.updateDuration(Long.parseLong(durationEdit.getText().toString()));
                }
            }
        });

        TextView tvWToken = findViewById(R.id.tv_w_token);
        TextView tvSsToken = findViewById(R.id.tv_ss_token);

        // A token time of zero or less is shown as the literal 0 instead of a formatted date.
        long walletTokenTime = WalletCookies.INSTANCE.getWalletTokenTime();
        if (walletTokenTime > 0) {
            tvWToken.setText(String.format("当前WalletToken截止时间:%s", com.solnorix.utils.date.DateUtils.format(
                    walletTokenTime,
                    "yyyy-MM-dd HH:mm:ss"
            )));
        } else {
            tvWToken.setText(String.format("当前WalletToken截止时间:%s", "0"));
        }

        findViewById(R.id.btn_clear_wallet_token).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                WalletCookies.INSTANCE.resetWalletToken();
                finish();
            }
        });

        findViewById(R.id.btn_clear_token_all).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                WalletCookies.INSTANCE.reset();
                finish();
            }
        });

        findViewById(R.id.btn_clear_wsso_token).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                WalletCookies.INSTANCE.resetThirdPartyToken();
                finish();
            }
        });
    }

    @Override
    public String getPageAlias() {
        // The alias is the class's simple name, TestNetworkActivity.
        return TestNetworkActivity.class.getSimpleName();
    }

}
