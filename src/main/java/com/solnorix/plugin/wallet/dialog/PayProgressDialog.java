/*
 * Full-width dialog with a single confirm button that closes it and then calls onConfirm on the
 * optional Callback2.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

public class PayProgressDialog extends BaseDialog {

    private final Callback2 callback;

    public PayProgressDialog(Context context, Callback2 callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_progress;
    }

    @Override
    public int getWidth() {
        // Stretches the dialog across the full window width.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Closing happens before onConfirm, so the callback can show the next screen
                // without this dialog on top.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public interface Callback2 {

        void onConfirm();
    }

}
