/*
 * Binds the two click targets of WithdrawApplySuccessActivity for ButterKnife.bind. It finds the
 * detail link and the confirm button in the source view and routes taps to gotoDetail and
 * onConfirm through debouncing listeners, which drop rapid repeat taps. unbind detaches both
 * listeners and drops the held references, and a second call throws.
 */
package com.solnorix.plugin.wallet.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class WithdrawApplySuccessActivity_ViewBinding implements Unbinder {
    private WithdrawApplySuccessActivity target;

    private View goDetailView;
    private View confirmView;

    @UiThread
    public WithdrawApplySuccessActivity_ViewBinding(final WithdrawApplySuccessActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not found in the layout, and the error names the
        // method that needed the view.
        goDetailView = Utils.findRequiredView(source, R.id.tv_goto_detail, "method 'gotoDetail'");
        goDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoDetail();
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings that are already cleared; it is set to null before the
        // views are released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        goDetailView.setOnClickListener(null);
        goDetailView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
