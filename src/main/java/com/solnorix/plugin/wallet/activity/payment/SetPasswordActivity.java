/*
 * Collects a new payment password twice on an in-app keyboard and submits it to the server once
 * both entries match. If UserInfoStore already reports a password, the screen returns RESULT_OK at
 * once without building its UI. Otherwise the keyboard callback moves through two steps held in
 * inputStep and firstInput: it remembers the first full entry and compares the second with it.
 * resetInput returns to the first step after a mismatch or a server error. submitPassword runs
 * SetPasswordTask and, on success, marks the password as set before finishing with RESULT_OK.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.request.SetPasswordTask;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

public class SetPasswordActivity extends BaseActivity {
  private ImageButton dismissButton;
  private TextView titleView;
  private PasswordEditText passwordEdit;
  private PasswordKeyboard keyboard;

  /**
   * 0 while the first entry is typed and 1 while the confirmation is typed. Only resetInput sets
   * it back to 0.
   */
  private int inputStep;
  private String firstInput;

  @Override
  protected void onCreate(@NonNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cashier_console_set_password);

    UserInfoStore userInfoStore = UserInfoStore.getInstance(this);
    if (userInfoStore.hasPassword()) {
      setResult(RESULT_OK);
      finish();
    } else {
      dismissButton = (ImageButton) findViewById(R.id.btn_dismiss);
      titleView = (TextView) findViewById(R.id.tv_title);
      passwordEdit = (PasswordEditText) findViewById(R.id.view_password);
      keyboard = (PasswordKeyboard) findViewById(R.id.password_keyboard);

      dismissButton.setOnClickListener(new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
          finish();
        }
      });

      keyboard.setCallback(new PasswordKeyboard.Callback() {
        @Override
        public void onInput(String inputPassword, boolean finished) {
          // The edit view receives only the length of the current input, and it is updated on
          // every key, not just when an entry is finished.
          passwordEdit.setInputLength(inputPassword.length());
          if (finished) {
            if (inputStep == 0) {
              firstInput = inputPassword;
              inputStep++;
              keyboard.clear();
              titleView.setText(R.string.please_input_new_password_again);
            } else {
              // For example, a first entry of 123456 followed by 123456 is submitted. A second
              // entry of 123457 instead clears both entries and starts again from the first
              // prompt.
              if (TextUtils.equals(firstInput, inputPassword)) {
                submitPassword(firstInput);
              } else {
                resetInput();
                showToastRes(R.string.input_password_not_same);
              }
            }
          }
        }
      });
    }
  }

  private void resetInput() {
    titleView.setText(R.string.please_input_new_password);
    inputStep = 0;
    firstInput = null;
    keyboard.clear();
  }

  private void submitPassword(String password) {
    showLoading();
    SetPasswordTask task = new SetPasswordTask(this, password, new HttpCallback<Void>() {
      @Override
      public void onSuccess(Void data) {
        // The local flag is set only after the server reports success, so the next time this
        // screen opens it finishes at once through the hasPassword check.
        UserInfoStore userInfoStore = UserInfoStore.getInstance(getActivity());
        userInfoStore.markPasswordSet();
        hideLoading();
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onError(String op, String op2) {
        hideLoading();
        showToast(op2);
        resetInput();
      }

      @Override
      public void onException(String op) {
        hideLoading();
      }
    });
    task.start();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 9527) {
      // When the result for request code 9527 comes back, the remembered first entry is submitted
      // again, whatever resultCode holds.
      submitPassword(firstInput);
    }
  }

  @Override
  public String getPageName() {
    return "set_password_dialog";
  }
}
