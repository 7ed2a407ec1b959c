/*
 * Binds OpenImprestActivity's annotated view fields to the views under the given root. It also
 * connects the confirm and back buttons to apply and exit through debouncing click listeners.
 * unbind undoes all of this exactly once.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.TrackedWalletEditText;

public class OpenImprestActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private OpenImprestActivity target;

    /**
     * The two button views are kept only so unbind can remove their click listeners.
     */
    private View viewBtnConfirm;
    private View viewBtnBack;

    @UiThread
    public OpenImprestActivity_ViewBinding(final OpenImprestActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has a different type.
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFlContainer'", FrameLayout.class);
        target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_background, "field 'mIvTopBg'", ImageView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", TrackedWalletEditText.class);
        target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", TrackedWalletEditText.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", TrackedWalletEditText.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mIdentifyCodeEditView = Utils.findRequiredViewAsType(source, R.id.identify_code, "field 'mIdentifyCodeEditView'", IdentifyCodeEditView.class);
        target.mAgreementsView = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mAgreementsView'", AgreementsView.class);
        // The description string only appears in the error raised when the confirm button is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'apply'");
        viewBtnConfirm = view;
        // The debouncing listener drops quick repeat taps, so a double tap does not submit apply
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.apply();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activity_back, "method 'exit'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes the target locally before clearing the field, so the rest of unbind still works
        // after the guard.
        OpenImprestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing the view references stops the activity from holding views after unbinding.
        target.mFlContainer = null;
        target.mIvTopBg = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mTvLabel3 = null;
        target.mEtRealName = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mIdentifyCodeEditView = null;
        target.mAgreementsView = null;

        // Removing the listeners breaks the button-to-activity reference held by the anonymous
        // listeners.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
