/*
 * A full-screen password page built from a view binding. The keyboard feeds digits to the dots, a
 * complete entry goes to CheckPasswordTask, and the server's ticket becomes the result. A failed
 * check clears the keyboard for another try.
 */
package com.solnorix.plugin.wallet.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityCheckWalletPwdServiceBinding;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.CheckPasswordTask;
import com.solnorix.plugin.wallet.type.FaceCheckScene;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

/**
 * The pay-password sheet the wallet offers the host: six digits checked by the server; RESULT_OK with extra
 * "ticket" (the check's voucher), else RESULT_CANCELED. "Forgot password?" opens the find-password flow.
 */
public class CheckWalletPwdServiceActivity extends BaseActivity {
    private ActivityCheckWalletPwdServiceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckWalletPwdServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before any input, so back, the cancel button or the system closing the page all
        // report cancel unless a check passes.
        setResult(RESULT_CANCELED);
        binding.btnCancel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        binding.inputPasswordView.getPasswordKeyboard().setCallback(new PasswordKeyboard.Callback() {
            @Override
            public void onInput(String password, boolean finished) {
                // Keeps the dot count in step with the typed digits: three digits typed show three
                // dots.
                binding.inputPasswordView.getPasswordEditText().setInputLength(password.length());
                // Only a finished entry is checked; partial input only updates the dots.
                if (finished) {
                    checkPassword(password);
                }
            }
        });
        binding.inputPasswordView.setInputPasswordListener(new InputPasswordView.InputPasswordListener() {
            @Override
            public void onForgetPassword() {
                // This screen is not finished here, so it stays beneath the find-password flow.
                FindPasswordActivity.start(CheckWalletPwdServiceActivity.this, FaceCheckScene.ResetPWD);
            }

            @Override
            public void onInputPassword() {
            }
        });
    }

    private void checkPassword(String password) {
        showLoading();
        new CheckPasswordTask(this, password, new HttpCallback<String>() {
            @Override
            public void onSuccess(String ticket) {
                hideLoading();
                // Replaces the earlier cancel result with OK and the ticket.
                setResult(RESULT_OK, new Intent().putExtra("ticket", ticket));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // Cleared so the user types all six digits again.
                binding.inputPasswordView.getPasswordKeyboard().clear();
                showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                // A network-level failure clears the entry as onError does, but shows no message.
                binding.inputPasswordView.getPasswordKeyboard().clear();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "wallet_check_pwd_service";
    }
}
