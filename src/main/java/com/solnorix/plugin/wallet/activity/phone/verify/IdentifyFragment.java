/*
 * Final step of phone verification. It requests an SMS code for the host's token and phone, then
 * confirms the code the user types. initViews sends the first request at once, and the code view's
 * callback can send it again. A successful request stores a ticket and starts the countdown.
 * confirmCode submits the ticket with the code, and on success the phone is saved as the bound
 * phone. The activity result is then set and a dialog closes the page.
 */
package com.solnorix.plugin.wallet.activity.phone.verify;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.ConfirmSmsCodeTask;
import com.solnorix.plugin.wallet.task.RequestSmsCodeTask;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletAgreements;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

/**
 * 验证短信验证码
 */
public class IdentifyFragment extends BaseVerifyPhoneFragment {

    private IdentifyCodeEditView codeEditView;
    private Button confirmButton;
    private TextView tipsText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_verify_phone_identify);
        tipsText = (TextView) findView(R.id.tv_tips);

        codeEditView = (IdentifyCodeEditView) findView(R.id.et_identify_code);
        confirmButton = (Button) findView(R.id.btn_confirm);
        // The code view calls back here to resend the code. It asks isHostAlive so it can skip
        // work once this fragment is no longer added.
        codeEditView.setCallback(new IdentifyCodeEditView.IdentifyCodeCallback() {
            @Override
            public void onRequestCode() {
                sendSmsCode();
            }

            @Override
            public boolean isHostAlive() {
                return isAdded();
            }
        });
        codeEditView.setNotReceiveVerifyCodeTip(getString(R.string.tip_not_receive_normal_verify_code));
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                confirmCode();
            }
        });


        findView(R.id.btn_agreement).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WalletAgreements.LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT.gotoView(getActivity());
            }
        });
        ((Button) findView(R.id.btn_agreement)).setText(Html.fromHtml(getString(R.string.f_html_confirm_to_agree,
                WalletAgreements.LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT.getName(getContext()))));
        // The first code is sent as soon as the page is shown, without waiting for a tap.
        sendSmsCode();
    }

    @Override
    public boolean isSoftInputEnabled() {
        return true;
    }

    private void sendSmsCode() {
        showLoading();
        // Uses the token saved by an earlier step; on the InputPhoneFragment path it may still be
        // null if no step saved one.
        new RequestSmsCodeTask(getActivity(), getToken(), getPhone(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String ticket) {
                hideLoading();
                // The ticket ties the later code confirmation to this particular SMS request, and
                // each resend replaces it.
                IdentifyFragment.this.ticket = ticket;
                // The confirm button is turned on here, once a ticket exists.
                confirmButton.setEnabled(true);
                codeEditView.startCountDown();
                tipsText.setText(getString(R.string.f_had_send_sms_identify_code_to_phone,
                        WalletUtils.maskPhoneMiddle(getPhone())));
                requestInputFocus(codeEditView.getEditText());
            }

            @Override
            public void onError(String errType, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
            }
        }).startRequest();
    }

    private void confirmCode() {
        String code = codeEditView.getIdentifyCode();

        // An empty code is rejected locally and the field regains focus, so no request is sent.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.please_input_identify_code);
            requestInputFocus(codeEditView.getEditText());
        } else {
            submitCode(code);
        }
    }

    /**
     * Set only by a successful sendSmsCode; submitCode sends whatever value it holds at that
     * moment.
     */
    private String ticket;

    /**
     * 验证码验证
     */
    private void submitCode(String code) {
        showLoading();
        new ConfirmSmsCodeTask(getActivity(), ticket, code, new HttpCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
                PluginEventTracker.reportVerifyPhone("success");
                hideLoading();
                onVerifySuccess();
            }

            @Override
            public void onError(String errType, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
            }
        }).startRequest();
    }

    @Override
    protected void release() {
        // Stops the countdown before the base class releases the rest, so the timer does not keep
        // running for a page that is going away.
        codeEditView.stopCountDown();
        super.release();
    }

    private void onVerifySuccess() {
        // The bound phone and the OK result are recorded before the isAdded check, so they apply
        // even if the fragment has already been detached.
        UserInfoStore.getInstance(getContext()).setBindPhone(getPhone());
        setActivityResult(Activity.RESULT_OK);
        // Showing the dialog needs the hosting activity, so it is skipped once the fragment is
        // detached.
        if (!isAdded()) {
            return;
        }
        TipsDialog successDialog = new TipsDialog(getActivity(), new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                // The page closes only when the user confirms the success dialog.
                closePage();
            }
        });
        successDialog.setMessageRes(R.string.verify_phone_success);
        successDialog.show();
    }

    @Override
    public String getPageName() {
        return "wallet_verify_phone_identify";
    }

    public static BaseFragment newInstance() {
        return new IdentifyFragment();
    }

}
