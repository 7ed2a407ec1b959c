/*
 * Collects a new password twice and submits it, together with the ticket from the launching
 * intent, to reset the wallet password. The confirm button runs confirmAndSubmit. That method
 * validates the first field and checks that both fields match after trimming, and only then calls
 * submitReset. submitReset shows a progress dialog and runs a ResetPasswordTask, whose callback
 * hides the dialog on every outcome. On success the activity sets RESULT_OK, marks the account as
 * having a password and shows a dialog whose button finishes the activity.
 */
package com.solnorix.plugin.wallet.activity.password.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.data.WalletAccountManager;
import com.solnorix.plugin.wallet.dialog.OneButtonDialog;
import com.solnorix.plugin.wallet.listeners.OnSafeClickListener;
import com.solnorix.plugin.wallet.task.ResetPasswordTask;
import com.solnorix.plugin.wallet.tracking.TrackLogger;
import com.solnorix.plugin.wallet.utils.PasswordUtils;
import com.solnorix.utils.AppHolder;
import com.hcb.wallet.http.util.StringChecker;

public class ResetPsdActivity extends BaseActivity {

    private EditText passwordEdit;
    private EditText passwordAgainEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordAgainEdit = (EditText) findViewById(R.id.et_password_again);

        findViewById(R.id.btn_confirm).setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                confirmAndSubmit();
            }
        });

        showSoftInput(passwordEdit);
    }

    private void confirmAndSubmit() {
        final String password = passwordEdit.getText().toString().trim();
        // A missing "ticket" extra gives null, which is passed on to the reset task as is.
        String ticket = getIntent().getStringExtra("ticket");
        // The checks run in order and stop at the first failure, which reopens the keyboard on the
        // field to correct. Both fields are trimmed, so spaces at either end count neither for
        // validity nor for the match.
        if (!PasswordUtils.isValidPassword(password)) {
            showToast(R.string.please_input_six_length_hcb_password);
            showSoftInput(passwordEdit);
        } else if (!StringChecker.areEqual(password, passwordAgainEdit.getText().toString().trim())) {
            showToast(R.string.input_password_not_same);
            showSoftInput(passwordAgainEdit);
        } else {
            submitReset(password, ticket);
        }
    }

    private void submitReset(final String password, String ticket) {
        showProgressDialog(R.string.resetting_password);
        new ResetPasswordTask(this, ticket, password,
                new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        TrackLogger.logEvent("find", "success");
                        dismissProgressDialog();
                        showResetSuccess();
                    }

                    @Override
                    public void onIntercepted(String code) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                }).build(this).execute();
    }

    private void showResetSuccess() {
        // The result is set before the dialog, so the caller receives RESULT_OK even if the user
        // leaves without tapping the dialog button.
        setResult(RESULT_OK);
        WalletAccountManager.getInstance(AppHolder.getContext()).markPasswordSet();
        OneButtonDialog dialog = new OneButtonDialog(this, new OneButtonDialog.DialogClickListener(){
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.setTitle(R.string.set_password_success);
        dialog.setMessage(R.string.set_password_success_msg);
        dialog.show();
    }

    @Override
    public String getPageAlias() {
        return "wallet_findpwd_reset_password";
    }
}
