package com.solnorix.plugin.wallet.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.entity.AuthWriteOffInfo;
import com.solnorix.plugin.wallet.task.InitCancelVerifyTask;

/**
 * 注销实名: whether the real-name auth can be cancelled, with the masked name, ID and mobile it concerns, or
 * the reason it cannot. (No request to carry out the cancellation exists; the page ends at this check.)
 */
public class AuthWriteOffActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_write_off);
        showLoading();
        new InitCancelVerifyTask(this, new HttpCallback<AuthWriteOffInfo>() {
            @Override
            public void onSuccess(AuthWriteOffInfo info) {
                hideLoading();
                ((TextView) findViewById(R.id.tv_real_name)).setText(info.realName);
                ((TextView) findViewById(R.id.tv_id_no)).setText(info.idNo);
                ((TextView) findViewById(R.id.tv_mobile)).setText(info.mobile);
                TextView reason = findViewById(R.id.tv_tips);
                reason.setText(info.canCancel || TextUtils.isEmpty(info.reason) ? "" : info.reason);
                findViewById(R.id.fl_write_off_wallet).setVisibility(info.canCancel ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                showToastThenFinish(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                finish();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_cancel_auth";
    }
}
