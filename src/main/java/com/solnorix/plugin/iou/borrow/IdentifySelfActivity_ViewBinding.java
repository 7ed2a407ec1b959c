/*
 * Connects IdentifySelfActivity's annotated fields to views in its layout and routes both button
 * clicks to its onViewClicked. The constructor looks up each required view, checks its type and
 * assigns it. It keeps the two button views so unbind can remove their listeners. unbind clears
 * every reference and may run only once.
 */
package com.solnorix.plugin.iou.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TrackedWalletEditText;

public class IdentifySelfActivity_ViewBinding implements Unbinder {
  private IdentifySelfActivity target;

  private View viewBtnSendCode;

  private View viewBtnSubmit;

  @UiThread
  public IdentifySelfActivity_ViewBinding(final IdentifySelfActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the view is
    // missing or of the wrong type.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", TrackedWalletEditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", TrackedWalletEditText.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", TrackedEditText.class);
    target.mTvResendCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_resend_code_tips, "field 'mTvResendCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'", Button.class);
    // Kept so unbind can detach this listener after the target's fields have been cleared.
    viewBtnSendCode = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends one code or one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifySelfActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtId = null;
    target.mTvMobile = null;
    target.mEtCode = null;
    target.mTvResendCodeTips = null;
    target.mBtnSendCode = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops later clicks from reaching the now-unbound activity.
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
