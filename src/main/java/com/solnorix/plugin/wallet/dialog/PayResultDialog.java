/*
 * Builds its own vertical layout with a message and a confirm button, and cannot be cancelled with
 * back or an outside touch. A polling caller checks canRetry, calls updatePendingState each round,
 * and finishes with showSuccess or showFail. Those two set retries to MAX_RETRY, so canRetry is
 * false from then on. Confirm dismisses the dialog and calls onConfirm, and every dismissal also
 * reaches onDismiss.
 */
package com.solnorix.plugin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.PaymentResult;

/**
 * The payment's outcome: pending while the status is polled (at most MAX_RETRY times), then
 * success (with the coupon saved) or failure. Confirm hands back to the cashier.
 */
public class PayResultDialog extends Dialog {
    private static final int MAX_RETRY = 10;

    private final TextView messageView;
    /**
     * Counts the rounds recorded by updatePendingState; once it equals MAX_RETRY, canRetry returns
     * false.
     */
    private int retries;

    public PayResultDialog(Context context, PaymentResult result, final Listener listener) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        layout.addView(messageView);
        Button confirm = new Button(context);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        layout.addView(confirm);
        setContentView(layout);
        setOnDismissListener(d -> listener.onDismiss());
        // A coupon amount means the payment has already succeeded, so an amount of 5 shows the
        // success text followed by " 5". Otherwise the dialog starts in the pending state.
        if (result != null && result.extension != null && result.extension.couponAmount != null) {
            messageView.setText(context.getString(R.string.pay_success_msg) + " " + result.extension.couponAmount);
        } else {
            messageView.setText(R.string.pay_progress_msg);
        }
    }

    public void showSuccess() {
        messageView.setText(R.string.pay_success_msg);
        retries = MAX_RETRY;
    }

    public void showFail(String message) {
        messageView.setText(message == null ? getContext().getString(R.string.pay_fail) : message);
        retries = MAX_RETRY;
    }

    public boolean canRetry() {
        // Also false once the dialog has been closed, so polling stops along with it.
        return isShowing() && retries < MAX_RETRY;
    }

    public void updatePendingState() {
        retries++;
        messageView.setText(R.string.pay_progress_msg);
    }

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
