/*
 * Lets the user cancel their real-name authentication. On creation it loads the cancel check
 * behind a loading indicator. It then fills in the masked name, ID number and mobile, and shows
 * either the cancel button or the reason it is unavailable. Pressing the button opens a confirm
 * dialog and then a pay-password dialog; the encrypted password is then posted to the cancel
 * endpoint. A failed load closes the page, and a failed cancel keeps it open.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.PasswordDialog;
import com.solnorix.plugin.wallet.entity.AuthWriteOffInfo;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.InitCancelVerifyTask;
import com.solnorix.plugin.wallet.task.RequestTask;

/**
 * 注销实名: whether the real-name auth can be cancelled, with the masked name, ID and mobile it concerns, or
 * the reason it cannot; the button, once confirmed, cancels it with the pay password.
 */
public class AuthWriteOffActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_write_off);
        // The indicator stays up until one of the three callbacks below hides it.
        showLoading();
        new InitCancelVerifyTask(this, new HttpCallback<AuthWriteOffInfo>() {
            @Override
            public void onSuccess(AuthWriteOffInfo info) {
                hideLoading();
                ((TextView) findViewById(R.id.tv_real_name)).setText(info.realName);
                ((TextView) findViewById(R.id.tv_id_no)).setText(info.idNo);
                ((TextView) findViewById(R.id.tv_mobile)).setText(info.mobile);
                TextView reason = findViewById(R.id.tv_tips);
                // The reason shows only when cancelling is refused and the server gave one;
                // canCancel=true, or an empty reason, leaves the text blank.
                reason.setText(info.canCancel || TextUtils.isEmpty(info.reason) ? "" : info.reason);
                // The cancel button is hidden whenever canCancel is false, so the click handler
                // below is unreachable in that case.
                findViewById(R.id.fl_write_off_wallet).setVisibility(info.canCancel ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // A server error is shown before leaving; a transport failure in onFailure closes
                // the page without a message.
                showToastThenFinish(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                finish();
            }
        }).execute();
        findViewById(R.id.fl_write_off_wallet).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                confirmWriteOff();
            }
        });
    }

    private void confirmWriteOff() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // The password dialog opens only after the confirm, so no password is asked for a
                // cancel the user has not agreed to.
                showDialogSafety(new PasswordDialog(AuthWriteOffActivity.this, new PasswordDialog.Callback2() {
                    @Override
                    public void onSubmit(String password) {
                        writeOff(password);
                    }

                    // Cancelling here leaves the user on the page with nothing sent.
                    @Override
                    public void onCancel() {
                    }
                }));
            }
        });
        dialog.setMessage(R.string.sure_to_write_off);
        dialog.setSubMessage(getString(R.string.need_password_to_write_off));
        showDialogSafety(dialog);
    }

    private void writeOff(String password) {
        showLoading();
        // Only the encrypted form of the password goes into the payPwd parameter.
        new RequestTask<Void>(this)
                .path("/security/cancelVerify.htm")
                .param("payPwd", PayPasswordEncryptor.encrypt(password))
                .callback(new HttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        hideLoading();
                        showToast(R.string.write_off_auth_success);
                        // RESULT_OK is set only on this path, so the caller can tell a completed
                        // cancel from the page simply being closed.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        hideLoading();
                        // A rejected cancel keeps the page open, so the user can start again from
                        // the button.
                        showToast(message);
                    }

                    @Override
                    public void onIntercepted(String message) {
                        hideLoading();
                        // An intercepted answer shows its message and then ends the page.
                        showToastThenFinish(message);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public String getPageName() {
        return "wallet_cancel_auth";
    }
}
