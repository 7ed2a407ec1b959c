/*
 * Bottom sheet that collects a payment password on a custom keyboard and returns it as a plain
 * string through Callback2. When the keyboard reports the input finished, the dialog clears
 * showing, dismisses and calls onSubmit. Any other close, through the cancel button or back,
 * reaches the dismiss listener while showing is true and calls onCancel. show resets the keyboard
 * so each display starts with empty input.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

public class PasswordDialog extends BottomDialog {

    private final Callback2 callback;

    private boolean showing;

    public PasswordDialog(Context context, Callback2 callback) {
        super(context);
        this.setCancelable(true);
        this.callback = callback;
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only closes that happen while showing is true count as cancellations; a finished
                // password clears the flag before dismissing.
                if (showing && PasswordDialog.this.callback != null) {
                    PasswordDialog.this.callback.onCancel();
                }
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_password;
    }

    @Override
    protected void initViews() {
        inputPasswordView = (InputPasswordView) findViewById(R.id.input_password_view);
        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        inputPasswordView.getPasswordKeyboard().setCallback(new PasswordKeyboard.Callback2() {
            @Override
            public void onInputChanged(String password, boolean finished) {
                inputPasswordView.getPasswordEditText().setInputLength(password.length());
                if (finished) {
                    showing = false;
                    dismiss();
                    if (callback != null) {
                        callback.onSubmit(password);
                    }
                }
            }
        });
        setupKeyboard(keyboardConfig);
    }

    @Override
    public void show() {
        super.show();
        // inputPasswordView is assigned only in initViews, so before that there is no keyboard to
        // reset.
        if (inputPasswordView != null) {
            inputPasswordView.getPasswordKeyboard().reset();
        }
        showing = true;
    }

    public interface Callback2 {
        void onSubmit(String password);

        void onCancel();
    }
}
