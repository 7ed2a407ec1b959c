/*
 * Assigns BorrowStatusActivity's icon, title, tips and call button from the layout and routes taps
 * on the call and confirm buttons to its onViewClicked through debouncing listeners. Each lookup
 * is required, so a missing view fails at bind time. unbind clears the fields and listeners and
 * throws if it is called again.
 */
package com.solnorix.plugin.iou.borrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class BorrowStatusActivity_ViewBinding implements Unbinder {
  private BorrowStatusActivity target;

  private View btnCallView;

  private View btnConfirmView;

  @UiThread
  public BorrowStatusActivity_ViewBinding(BorrowStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The call button is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onViewClicked'");
    target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The confirm button has no field; it is bound only to route taps.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowStatusActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mBtnCall = null;

    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
