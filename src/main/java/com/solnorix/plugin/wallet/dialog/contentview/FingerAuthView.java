/*
 * Builds its rows in code: a state text, a cancel row and a password row. The owner drives the
 * state text through the set methods and listens through Callback. Cancel dismisses the dialog and
 * then reports onClose, while the password row only reports onSwitchToPassword and leaves the
 * dialog open.
 */
package com.solnorix.plugin.wallet.dialog.contentview;

import android.content.Context;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;

/**
 * The fingerprint pane: its state text, close, and switch to the password.
 */
public class FingerAuthView extends DialogContentView {
    private final TextView stateText;
    private Callback callback;

    public FingerAuthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        stateText.setText(R.string.confirm_pay);
        addView(stateText);
        TextView close = new TextView(context);
        close.setText(R.string.cancel);
        close.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The two checks are separate, so the callback still runs when there is no dialog
            // reference.
            if (callback != null) {
                callback.onClose();
            }
        });
        addView(close);
        TextView usePassword = new TextView(context);
        usePassword.setText(R.string.password);
        usePassword.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSwitchToPassword();
            }
        });
        addView(usePassword);
    }

    public void stopListening() {
        stateText.setText(R.string.password);
    }

    public void setServiceAuthing() {
        stateText.setText(R.string.pay_progress_msg);
    }

    public void setAuthSuccess() {
        // On success the dialog is dismissed directly, with no Callback call.
        stateText.setText(R.string.confirm_pay);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setError() {
        stateText.setText(R.string.pay_fail);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onClose();

        void onSwitchToPassword();
    }
}
