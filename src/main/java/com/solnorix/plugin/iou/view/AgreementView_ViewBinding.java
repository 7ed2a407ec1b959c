/*
 * Wires an AgreementView to its layout. The constructor finds the checkbox and button in the
 * source view, stores them in the target's fields and routes debounced button clicks to
 * gotoDetail, and unbind reverses all of it.
 */
package com.solnorix.plugin.iou.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class AgreementView_ViewBinding implements Unbinder {
    private AgreementView target;

    private View clickedView;

    @UiThread
    public AgreementView_ViewBinding(final AgreementView target, View source) {
        this.target = target;

        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
        // One lookup serves both the field and the click handler, so the same view is kept in
        // clickedView for unbind to detach later.
        View clickedView = Utils.findRequiredView(source, R.id.btn_agreement, "field 'mBtnAgree' and method 'gotoDetail'");
        target.mBtnAgree = Utils.castView(clickedView, R.id.btn_agreement, "field 'mBtnAgree'", Button.class);
        this.clickedView = clickedView;
        clickedView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.gotoDetail();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementView target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbAgree = null;
        target.mBtnAgree = null;

        clickedView.setOnClickListener(null);
        clickedView = null;

    }
}
