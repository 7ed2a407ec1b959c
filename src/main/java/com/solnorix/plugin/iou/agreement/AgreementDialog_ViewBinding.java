package com.solnorix.plugin.iou.agreement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;

/**
 * Binds the list and routes all three buttons to the one onClick, which tells them apart by view
 * id.
 */
public class AgreementDialog_ViewBinding implements Unbinder {
    private AgreementDialog target;

    private View closeButton;
    private View confirmButton;
    private View cancelButton;

    @UiThread
    public AgreementDialog_ViewBinding(AgreementDialog target, View view) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(view, R.id.ptr_list, "field 'mListView'", SwipeToLoadListView.class);

        closeButton = Utils.findRequiredView(view, R.id.iv_close, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not report a
        // result twice.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        confirmButton = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onClick'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        cancelButton = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onClick'");
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementDialog target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        // Removing the listeners stops the views from holding on to the dialog after unbind.
        closeButton.setOnClickListener(null);
        closeButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
