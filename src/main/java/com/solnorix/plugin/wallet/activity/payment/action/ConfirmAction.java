/*
 * Asks the user through a dialog and reports the choice through the invoke callback.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

/**
 * CONFIRM: the server asks the user to confirm the payment with its message; confirming answers
 * "CONFIRM_PAY", cancelling answers nothing.
 */
public class ConfirmAction extends Invoke<SubmitProperty, String> {
    private final String message;

    public ConfirmAction(SubmitProperty properties, String message) {
        // The properties are not kept; only the message is used.
        this.message = message;
    }

    @Override
    public void invoke(Context context, final InvokeCallback<String> callback) {
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.Listener() {
            @Override
            public void onPositiveClick() {
                // Each button answers with this action as the source. The caller tells confirm
                // from cancel by "CONFIRM_PAY" versus null.
                callback.onResult(ConfirmAction.this, "CONFIRM_PAY");
            }

            @Override
            public void onNegativeClick() {
                callback.onResult(ConfirmAction.this, null);
            }
        });
        dialog.setMessage(message);
        // The dialog is built on the given context, so that context must be able to host a dialog,
        // as an activity can.
        dialog.show();
    }
}
