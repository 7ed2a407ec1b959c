/*
 * Asks for the phone number to verify. A trimmed input that passes WalletUtils.isPhoneNumber is
 * saved to the host and sent with SubmitPhoneTask. A non-empty token returned by the server is
 * stored, and the flow moves on to IdentifyFragment, which requests the SMS code using that phone
 * and token.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

import android.os.Bundle;
import android.view.View;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.SubmitPhoneTask;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.WalletEditText;

/**
 * 输入手机号码
 */
public class InputPhoneFragment extends BaseVerifyPhoneFragment {

    private WalletEditText phoneEditText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_verify_phone_input_phone);
        phoneEditText = (WalletEditText) findView(R.id.et_phone_number);
        findView(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                checkPhoneInput();
            }
        });

        // Focuses the phone field as the page opens so the user can type at once.
        requestInputFocus(phoneEditText);
    }

    @Override
    public boolean isSoftInputEnabled() {
        return true;
    }

    private void checkPhoneInput() {
        String phone = phoneEditText.getText().toString().trim();

        if (!WalletUtils.isPhoneNumber(phone)) {
            showToast(R.string.please_input_right_phone_number);
            requestInputFocus(phoneEditText);
        } else {
            // The phone must be saved first, because submitPhone reads it back from the host
            // rather than taking it as a parameter.
            savePhone(phone);
            submitPhone();
        }
    }

    private void submitPhone() {
        // Records the start of phone verification before the request goes out.
        PluginEventTracker.reportVerifyPhone("start");
        showLoading();
        new SubmitPhoneTask(getActivity(), getPhone(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                hideLoading();

                // An empty or missing token leaves the stored one in place; for example, a token
                // saved by CheckPasswordFragment survives an empty response.
                if (StringUtils.isNotEmpty(token)) {
                    saveToken(token);
                }
                // Moves on even when no token came back; the next fragment then uses whatever
                // token the host already holds.
                switchFragment(IdentifyFragment.newInstance());
            }

            @Override
            public void onError(String errType, String message) {
                hideLoading();
                showToast(message);
            }

            // A failure with no message only clears loading, and the user stays on this page.
            @Override
            public void onFailure(String error) {
                hideLoading();
            }
        }).startRequest();
    }

    @Override
    public String getPageName() {
        return "wallet_verify_phone_input_phone";
    }

    public static BaseFragment newInstance() {
        return new InputPhoneFragment();
    }

}
