/*
 * Wraps an inflated layout of password boxes, a digit keyboard and a forget-password link, and
 * forwards two events to one listener. The keyboard's key-click event becomes onInputPassword, but
 * only for the first key press that happens while a listener is set. A tap on the link becomes
 * onForgetPassword on every tap.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.databinding.ViewInputPasswordBinding;

/** Password boxes, "forget password" link and the digit keyboard, as one block of a pay dialog. */
public class InputPasswordView extends LinearLayout {
    private final ViewInputPasswordBinding binding;
    private InputPasswordListener listener;
    /**
     * Set on the first reported key press and never cleared, so onInputPassword fires at most once
     * for the life of this view.
     */
    private boolean inputReported;

    public InputPasswordView(Context context) {
        this(context, null);
    }

    public InputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ViewInputPasswordBinding.inflate(LayoutInflater.from(context), this);
        binding.passwordKeyboard.setEventListener(() -> {
            if (listener != null && !inputReported) {
                inputReported = true;
                listener.onInputPassword();
            }
        });
        binding.tvForgetPwd.setOnClickListener(v -> {
            if (listener != null) {
                listener.onForgetPassword();
            }
        });
    }

    /**
     * Nothing here connects the keyboard to the boxes, so the caller must wire the keyboard's
     * input callback for the dots to change.
     */
    public PasswordKeyboard getPasswordKeyboard() {
        return binding.passwordKeyboard;
    }

    public PasswordEditText getPasswordEditText() {
        return binding.viewPassword;
    }

    public void setInputPasswordListener(InputPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setInputPasswordListener; it replaces any listener set by either method.
     */
    public void setInputPwdEventListener(InputPasswordListener listener) {
        setInputPasswordListener(listener);
    }

    public interface InputPasswordListener {
        void onForgetPassword();

        void onInputPassword();
    }

    /** The same listener under the name the cashier uses. */
    public interface InputPwdEventListener extends InputPasswordListener {
    }
}
