/*
 * Bottom sheet that asks for the payment password for the pay way stored in PaymentCache, showing
 * the amount and the pay way's icon and title above the keyboard. It reuses
 * PasswordDialog.Callback2, so callers get the same onSubmit with the entered string and onCancel
 * for any other close. As in PasswordDialog, showing is cleared before dismissing on submit so the
 * dismiss listener does not also report a cancel, and show resets the keyboard each time.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

public class PayPasswordDialog extends BottomDialog {

    /**
     * Callback type shared with PasswordDialog; it may be null, in which case submitting or
     * cancelling just closes the dialog.
     */
    private final PasswordDialog.Callback2 callback;
    private boolean showing;

    public PayPasswordDialog(@NonNull Context context, PasswordDialog.Callback2 callback) {
        super(context);
        this.setCancelable(true);
        this.callback = callback;
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showing && PayPasswordDialog.this.callback != null) {
                    PayPasswordDialog.this.callback.onCancel();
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
        return R.layout.dialog_pay_password;
    }

    @Override
    protected void initViews() {
        inputPasswordView = (InputPasswordView) findViewById(R.id.input_password_view);
        findViewById(R.id.btn_dismiss).setOnClickListener(new SafeClickListener() {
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

        // init amount and pay way
        PaymentCache cache = PaymentCache.getInstance(getContext());
        // The result is dereferenced directly, so a pay way must be stored in the cache before
        // this dialog initialises its views.
        PayWay payWay = cache.getPayWay();
        // A positive fee switches to the format that adds the service charge to the remaining
        // amount; a zero or negative fee shows the amount alone.
        if (payWay.fee > 0d) {
            ((TextView) findViewById(R.id.tv_amount)).setText(this.getContext().getString(R.string.f_amount_unit_with_service_charge, cache.getRemainingAmount(), payWay.fee));
        } else {
            ((TextView) findViewById(R.id.tv_amount)).setText(this.getContext().getString(R.string.f_amount_unit, cache.getRemainingAmount()));
        }
        ImageLoadHelper.displayImage(payWay.icon, (ImageView) findViewById(R.id.iv_bank_icon), R.drawable.def_ic_bank);
        ((TextView) findViewById(R.id.tv_bank_card_desc)).setText(payWay.title);
    }

    @Override
    public void show() {
        super.show();
        // Clears any digits left from an earlier showing before the flag marks the dialog as
        // visible.
        if (inputPasswordView.getPasswordKeyboard() != null) {
            inputPasswordView.getPasswordKeyboard().reset();
        }
        showing = true;
    }
}
