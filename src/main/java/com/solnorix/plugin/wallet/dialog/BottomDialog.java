/*
 * Base class for sheets pinned to the bottom edge of the screen. Subclasses that show a password
 * entry assign inputPasswordView and then call setupKeyboard. The listener given to
 * setInputPasswordListener is stored, so it reaches the view whether the listener or the view
 * comes first.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.view.InputPasswordView;

/**
 * A full-width sheet at the bottom of the screen. Password sheets keep their
 * {@link InputPasswordView} here and call {@link #setupKeyboard(int)} once it is found, so the
 * system keyboard stays hidden under the password keyboard.
 */
public abstract class BottomDialog extends BaseDialog {

    protected InputPasswordView inputPasswordView;

    /**
     * The window's soft-input mode while the password keyboard is shown.
     */
    protected int keyboardConfig = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

    private InputPasswordView.InputPasswordListener inputPasswordListener;

    public BottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Sets the window's soft-input mode when a window exists, hands the stored listener to the
     * password view and resets that view's password keyboard.
     */
    protected void setupKeyboard(int softInputMode) {
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(softInputMode);
        }
        if (inputPasswordView != null) {
            inputPasswordView.setInputPasswordListener(inputPasswordListener);
            if (inputPasswordView.getPasswordKeyboard() != null) {
                inputPasswordView.getPasswordKeyboard().reset();
            }
        }
    }

    /**
     * Told when the user starts typing or asks for a forgotten password; may be set before show.
     */
    public void setInputPasswordListener(InputPasswordView.InputPasswordListener listener) {
        this.inputPasswordListener = listener;
        // If the view has not been assigned yet, setupKeyboard passes the stored listener on
        // later.
        if (inputPasswordView != null) {
            inputPasswordView.setInputPasswordListener(listener);
        }
    }
}
