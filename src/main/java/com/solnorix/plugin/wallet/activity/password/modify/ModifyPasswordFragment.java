/*
 * Second step of changing the payment password: the user types the new six-digit password twice
 * and it is submitted to the server. checkInput validates the trimmed first field, then requires
 * both fields to match, and focuses whichever field failed. Only then does submitNewPassword send
 * SetPasswordTask. On success a result is set and a dialog is shown whose confirm button finishes
 * the activity.
 */
package com.solnorix.plugin.wallet.activity.password.modify;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.request.SetPasswordTask;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 修改支付密码--填入新密码
 */
public class ModifyPasswordFragment extends BaseFragment {
    private EditText passwordInput;
    private EditText confirmPasswordInput;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_set_password);
        passwordInput = (EditText) findView(R.id.et_password);
        confirmPasswordInput = (EditText) findView(R.id.et_password_again);

        findView(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                checkInput();
            }
        });
        focusInput(passwordInput);
    }

    private void checkInput() {
        String password = passwordInput.getText().toString().trim();
        if (!WalletUtils.isSixDigitCode(password)) {
            showToast(R.string.please_input_six_length_hcb_password);
            focusInput(passwordInput);
            return;
        }

        // The confirmation is only compared for equality, since it must match an already valid
        // password; for example, "123456" against "123465" focuses this field.
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (!StringUtils.isEqual(password, confirmPassword)) {
            showToast(R.string.input_password_not_same);
            focusInput(confirmPasswordInput);
            return;
        }

        submitNewPassword(password);
    }

    private void submitNewPassword(String password) {
        showLoading();
        new SetPasswordTask(getActivity(), password, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Success is tracked only here, after the server accepts the new password.
                PluginEventTracker.reportPassword("modify", "success");

                hideLoading();
                showSuccessDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onException(String errorMessage) {
                // Only clears loading; no message is shown for exceptions.
                hideLoading();
            }
        }).send();
    }

    private void showSuccessDialog() {
        // -1 is Android's Activity.RESULT_OK value. It is set before the isAdded check, so the
        // result is recorded even when no dialog can be shown.
        setActivityResult(-1);
        if (!isAdded()) {
            return;
        }
        TipsDialog dialog = new TipsDialog(getActivity(), new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                // The activity closes only when the user confirms the dialog.
                finishActivity();
            }
        });
        // The message string holds HTML, which Html.fromHtml renders as styled text.
        dialog.setMessage(Html.fromHtml(getString(R.string.html_modify_password_success)));
        dialog.show();
    }

    @Override
    public String getPageName() {
        return "wallet_modifypassword_inpassword";
    }

    public static BaseFragment newInstance() {
        return new ModifyPasswordFragment();
    }
}
