/*
 * Adapts an OnConfirmListener to TipsDialog's Callback2 and gives two TipsDialog setters other
 * names. A null listener is passed on as a null callback instead of being wrapped.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A {@link TipsDialog} (title, message, one button) whose button reports through
 * {@link OnConfirmListener}.
 */
public class MessageDialog extends TipsDialog {

    public MessageDialog(@NonNull Context context, final OnConfirmListener listener) {
        // Only a non-null listener is wrapped, so onConfirm never calls into null.
        super(context, listener == null ? null : new Callback2() {
            @Override
            public void onConfirm() {
                listener.onClick();
            }
        });
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setConfirmText(String text) {
        setButtonText(text);
    }

    public interface OnConfirmListener {
        void onClick();
    }
}
