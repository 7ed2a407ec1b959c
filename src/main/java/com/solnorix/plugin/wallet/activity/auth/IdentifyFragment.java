/*
 * Collects an SMS code and, when the user has no password yet, a new password entered twice, then
 * submits them. The code row is made visible only when isIdentifyCodeSkipped is false, and the
 * password row only when UserInfoStore reports no password. submit reads those visibilities to
 * decide what to validate and which request to send. With a password row, setPassword runs first
 * and then either chains into verifyFourElements, when the code row is shown, or finishes. Without
 * one, verifyFourElements runs alone. Both requests end in notifyAuthSuccess on success; onError
 * hides loading and toasts the message, while onFailure only hides loading.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.request.SetPasswordTask;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.FourElementsTask;
import com.solnorix.plugin.wallet.task.SendSmsCodeTask;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

public class IdentifyFragment extends BaseAuthFragment {
    private LinearLayout identifyCodeLayout;
    private IdentifyCodeEditView identifyCodeView;
    private LinearLayout passwordLayout;
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private TextView tipsView;

    @Override
    protected void initViews(Bundle bundle)
    {
        setContentLayout(R.layout.fragment_auth_identify);

        identifyCodeLayout = (LinearLayout) findView(R.id.ll_identify_code);
        tipsView = (TextView) findView(R.id.tv_tips);
        identifyCodeView = (IdentifyCodeEditView) findView(R.id.et_identify_code);
        passwordLayout = (LinearLayout) findView(R.id.ll_password);
        passwordInput = (EditText) findView(R.id.et_password);
        passwordConfirmInput = (EditText) findView(R.id.et_password_again);

        // Only this branch makes the code row visible, and submit bases its empty-code check on
        // that visibility.
        if (!isIdentifyCodeSkipped())
        {
            identifyCodeLayout.setVisibility(View.VISIBLE);
            identifyCodeView.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback()
            {
                @Override
                public void onRequestCode()
                {
                    EventTracker.onEvent("wallet_authdetail_get_code");
                    sendIdentifyCode();
                }

                @Override
                public boolean isHostAlive()
                {
                    return isAdded();
                }
            });
        }
        // Set even when the code row stays hidden; these events only feed analytics.
        identifyCodeView.setEventListener(new IdentifyCodeEditView.IdentifyCodeEventListener()
        {
            @Override
            public void onReceiveFail()
            {
                EventTracker.onEvent("wallet_authdetail_receive_fail");
            }

            @Override
            public void onInputCode()
            {
                EventTracker.onEvent("wallet_authdetail_input_code");
            }
        });

        // set password
        if (!UserInfoStore.getInstance(getContext()).hasPassword())
        {
            // Only this line shows the password row, and submit then requires and sends a new
            // password.
            passwordLayout.setVisibility(View.VISIBLE);
        }

        findView(R.id.btn_done).setOnClickListener(new SafeClickListener()
        {
            @Override
            public void onSafeClick(View v)
            {
                EventTracker.onEvent("wallet_authdetail_success_authdetail");
                submit();
            }
        });
    }

    private void sendIdentifyCode()
    {
        // Loading stays up until one of the three callbacks runs. On success the view is told the
        // code went out, and the tip shows the phone with its middle masked.
        showLoading();
        new SendSmsCodeTask(getActivity(), getPhoneNumber(), new HttpCallback<Void>()
        {
            @Override
            public void onSuccess(Void v)
            {
                hideLoading();
                identifyCodeView.onCodeSent();
                tipsView.setText(getString(R.string.f_had_send_sms_identify_code_to_phone, WalletUtils.maskPhoneMiddle(getPhoneNumber())));
            }

            @Override
            public void onError(String code, String message)
            {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message)
            {
                hideLoading();
            }
        }).execute();
    }

    private void submit()
    {
        // Read even when the code row is hidden, and in that case passed on to verifyFourElements
        // unchecked.
        final String identifyCode = identifyCodeView.getIdentifyCode();

        // An empty code blocks submission only while the code row is visible.
        if (identifyCodeLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(identifyCode))
        {
            showToast(R.string.please_input_identify_code);
            focusInput(identifyCodeView.getEditText());
            return;
        }

        // Stays null when the password row is hidden; it is only used when the row is shown.
        String password = null;
        if (passwordLayout.getVisibility() == View.VISIBLE)
        {
            password = passwordInput.getText().toString().trim();
            // The checks run in order and stop at the first failure, so if the first entry fails
            // isSixDigitCode the confirmation is never checked.
            if (!WalletUtils.isSixDigitCode(password))
            {
                showToast(R.string.please_input_new_password);
                focusInput(passwordInput);
                return;
            }

            String password1 = passwordConfirmInput.getText().toString().trim();
            if (!WalletUtils.isSixDigitCode(password1))
            {
                showToast(R.string.please_input_new_password_again);
                focusInput(passwordConfirmInput);
                return;
            }

            // On a mismatch only the confirmation is cleared, so the first entry is kept for the
            // next try.
            if (!TextUtils.equals(password, password1))
            {
                showToast(R.string.input_password_not_same);
                passwordConfirmInput.setText("");
                focusInput(passwordConfirmInput);
                return;
            }
        }

        // The password request goes first and decides in its callback whether the element check
        // follows.
        if (passwordLayout.getVisibility() == View.VISIBLE)
        {
            setPassword(password);
        }
        else
        {
            verifyFourElements(identifyCode);
        }
    }

    private void setPassword(String password)
    {
        PluginEventTracker.reportAuth("setPassword", "start");
        showLoading();
        new SetPasswordTask(getActivity(), password, new HttpCallback<Void>()
        {
            @Override
            public void onSuccess(Void v)
            {
                PluginEventTracker.reportAuth("setPassword", "success");

                // The password row is hidden before chaining, so if the element check then fails,
                // a new submit skips setting the password again. Loading is not hidden here
                // because verifyFourElements shows it again.
                if (identifyCodeLayout.getVisibility() == View.VISIBLE)
                {
                    passwordLayout.setVisibility(View.GONE);
                    verifyFourElements(identifyCodeView.getIdentifyCode());
                }
                else
                {
                    // Without a code row, setting the password is the last step of the flow.
                    hideLoading();
                    notifyAuthSuccess();
                }
            }

            @Override
            public void onError(String code, String message)
            {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message)
            {
                hideLoading();
            }
        }).send();
    }

    private void verifyFourElements(String identifyCode)
    {
        showLoading();
        new FourElementsTask(getActivity(), getAuthInfo(), identifyCode, new HttpCallback<Void>()
        {
            @Override
            public void onSuccess(Void vo)
            {
                // On success loading is left up, and the flow moves on through notifyAuthSuccess.
                PluginEventTracker.reportAuth("rate", "fourElements");
                notifyAuthSuccess();
            }

            @Override
            public void onError(String code, String message)
            {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message)
            {
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName()
    {
        return "wallet_auth_identify";
    }

    public static BaseFragment newInstance()
    {
        return new IdentifyFragment();
    }
}
