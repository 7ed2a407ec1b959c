/*
 * First step of changing the payment password: the user re-enters the current six-digit password,
 * which is checked locally and then sent to the server. A tap on the next-step button runs
 * checkPassword, which validates the trimmed input, and verifyOldPassword then sends
 * CheckOldPasswordRequest. Only a successful response moves on, to ModifyPasswordFragment.
 */
package com.solnorix.plugin.wallet.activity.password.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.request.CheckOldPasswordRequest;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 修改支付密码--检查原密码
 */
public class CheckOldPasswordFragment extends BaseFragment {
    /**
     * Bound in initView; checkPassword reads it and focuses it again after a format failure.
     */
    private EditText passwordInput;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_modify_pwd_check_old_pwd);
        passwordInput = (EditText) findView(R.id.et_password);

        findView(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                checkPassword();
            }
        });
        focusInput(passwordInput);
    }

    private void checkPassword() {
        // Trimmed, so an input of " 123456 " reaches the format check and the server as "123456".
        String password = passwordInput.getText().toString().trim();
        if (!WalletUtils.isSixDigitCode(password)) {
            showToast(R.string.please_input_six_length_hcb_password);
            focusInput(passwordInput);
            return;
        }

        verifyOldPassword(password);
    }

    private void verifyOldPassword(String password) {
        // Reported for every attempt that passes the format check, before the request is sent,
        // whatever its outcome.
        PluginEventTracker.reportPassword("modify", "start");

        showLoading();
        new CheckOldPasswordRequest(getActivity(), password, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Each of the three callbacks hides the loading indicator first, so it is cleared
                // however the request ends.
                hideLoading();
                showFragment(ModifyPasswordFragment.newInstance());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onException(String errorMessage) {
                // Only clears loading; unlike onError, no message is shown.
                hideLoading();
            }
        }).send();
    }

    @Override
    public String getPageName() {
        return "wallet_modifypassword";
    }

    public static BaseFragment newInstance() {
        return new CheckOldPasswordFragment();
    }
}
