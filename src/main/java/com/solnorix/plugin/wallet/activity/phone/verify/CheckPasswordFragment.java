/*
 * First step of phone verification for users who have a trade password. The entered password is
 * trimmed and must not be empty. CheckPasswordTask sends it, and on success the returned token is
 * saved to the host. The fragment then hands over to InputPhoneFragment, which reuses that token.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.CheckPasswordTask;

/**
 * 验证交易密码
 */
public class CheckPasswordFragment extends BaseVerifyPhoneFragment {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before findView can resolve the password field and buttons.
        setContentLayout(R.layout.fragment_verify_phone_check_password);
        passwordEditText = (EditText) findView(R.id.et_password);

        findView(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                checkInput();
            }
        });

        findView(R.id.btn_find_password).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Opens password recovery without leaving this step.
                launchActivity(FindPasswordActivity.class);
            }
        });

        requestInputFocus(passwordEditText);
    }

    private EditText passwordEditText;

    private void checkInput() {
        // Surrounding spaces are dropped, so input made only of spaces counts as empty.
        String password = passwordEditText.getText().toString().trim();

        if (StringUtils.isEmpty(password)) {
            showToast(R.string.please_input_password);
            requestInputFocus(passwordEditText);
        } else {
            submitPassword(password);
        }
    }

    private void submitPassword(String password) {
        showLoading();
        new CheckPasswordTask(getActivity(), password, new HttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                hideLoading();
                // The token must be stored before the switch, because the next fragments read it
                // from the host.
                saveToken(token);
                switchFragment(InputPhoneFragment.newInstance());
            }

            @Override
            public void onError(String errType, String message) {
                hideLoading();
                showToast(message);
            }

            // Only hides loading; unlike onError, no message is shown.
            @Override
            public void onFailure(String error) {
                hideLoading();
            }
        }).startRequest();
    }

    @Override
    public String getPageName() {
        return "wallet_verify_phone_check_password";
    }

    public static BaseFragment newInstance() {
        return new CheckPasswordFragment();
    }

}
