/*
 * Binds OpenImprestResultActivity's annotated view fields to the views under the given root. It
 * wires the confirm button to confirm through a debouncing click listener. unbind clears the
 * fields and the listener, and may be called only once.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class OpenImprestResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already cleared.
     */
    private OpenImprestResultActivity target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View viewBtnConfirm;

    @UiThread
    public OpenImprestResultActivity_ViewBinding(final OpenImprestResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        target.mTvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_label4, "field 'mTvLabel4'", TextView.class);
        target.mTvLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_label5, "field 'mTvLabel5'", TextView.class);
        target.mLlLabel5Container = Utils.findRequiredViewAsType(source, R.id.ll_label5_container, "field 'mLlLabel5Container'", LinearLayout.class);
        // The confirm button is looked up once and used both for the mBtnConfirm field and for the
        // click handler.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirm'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewBtnConfirm = view;
        // Rapid repeat taps are dropped, so confirm does not start two product queries for a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenImprestResultActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIcon = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mTvLabel3 = null;
        target.mTvLabel4 = null;
        target.mTvLabel5 = null;
        target.mLlLabel5Container = null;
        // Nulling the fields releases the activity's references to its views.
        target.mBtnConfirm = null;

        // Removing the listener breaks the link from the button back to the activity.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
