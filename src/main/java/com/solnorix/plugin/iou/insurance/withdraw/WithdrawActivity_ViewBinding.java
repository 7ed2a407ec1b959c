/*
 * Connects the withdraw screen's views to the fields of a WithdrawActivity and sends taps on the
 * confirm button to its withdraw method. The constructor looks up each view by id inside the given
 * source view. The lookup helpers raise an error when a required view is missing or has the wrong
 * type. The confirm button is kept here so that unbind can detach its listener after clearing the
 * activity's fields. A binding can be cleared only once.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.iou.insurance.bankcard.ChooseBankCardView;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; once it is null, the binding counts as cleared.
   */
  private WithdrawActivity target;

  /**
   * Kept apart from mBtnConfirm because unbind nulls that field before it removes the click
   * listener.
   */
  private View confirmView;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    // This view is bound as a plain View with no type cast, even though its id names the bank card
    // chooser.
    target.mVFooter = Utils.findRequiredView(source, R.id.v_choose_bank_card, "field 'mVFooter'");
    target.mChooseBankCardView = Utils.findRequiredViewAsType(source, R.id.choose_bank_card_view, "field 'mChooseBankCardView'", ChooseBankCardView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mListView'", SwipeToLoadListView.class);
    // One lookup serves both the typed field and the click handler, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'withdraw'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener collapses rapid repeat taps into one withdraw call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mLlHeader = null;
    target.mVFooter = null;
    target.mChooseBankCardView = null;
    target.mTvAmount = null;
    target.mTvTip = null;
    target.mListView = null;
    target.mBtnConfirm = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
