/*
 * The password input view is created once in the constructor and reused. initView clears the pane,
 * rebuilds the title row around the input view, and sets the keyboard callback. Every keyboard
 * change updates the shown input length, and a finished entry dismisses the dialog and passes the
 * password to InputResultListener. Tapping the title closes the pane the same way but reports
 * onClose. initView must run before the pane is shown, or the pane has no rows.
 */
package com.solnorix.plugin.wallet.dialog.contentview;

import android.content.Context;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

/**
 * The pay password pane of the cashier: a close button and the password keyboard. A full
 * password closes the dialog and is handed to the listener.
 */
public class PasswordAndGuideView extends DialogContentView {
    private final InputPasswordView inputPasswordView;
    private InputResultListener inputResultListener;
    private String pageAlias;
    private String payWayCode;

    public PasswordAndGuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inputPasswordView = new InputPasswordView(context);
    }

    public void initView() {
        // Clearing first lets initView run again without adding the input view a second time,
        // which would throw because it would already have a parent.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(R.string.please_input_password);
        title.setOnClickListener(v -> close());
        addView(title);
        addView(inputPasswordView);
        inputPasswordView.getPasswordKeyboard().setCallback(new PasswordKeyboard.Callback2() {
            @Override
            public void onInputChanged(String password, boolean finished) {
                // Only the length is shown: after three keys, setInputLength(3). The password
                // itself is handed on only when the entry is finished.
                inputPasswordView.getPasswordEditText().setInputLength(password.length());
                if (finished) {
                    // The dialog is dismissed before the listener is called, the same order close
                    // uses.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (inputResultListener != null) {
                        inputResultListener.onPasswordInput(password);
                    }
                }
            }
        });
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (inputResultListener != null) {
            inputResultListener.onClose();
        }
    }

    public void setPageAlias(String pageAlias) {
        this.pageAlias = pageAlias;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public void setInputResultListener(InputResultListener listener) {
        this.inputResultListener = listener;
    }

    /**
     * Forwarded straight to the input view.
     */
    public void setInputPwdEventListener(InputPasswordView.InputPwdEventListener listener) {
        inputPasswordView.setInputPwdEventListener(listener);
    }

    public interface InputResultListener {
        void onPasswordInput(String password);

        void onClose();
    }

    public interface PasswordCallback {
        void onPassword(String password);
    }
}
