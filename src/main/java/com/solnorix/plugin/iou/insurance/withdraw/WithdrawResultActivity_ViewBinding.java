/*
 * Connects the result screen's views to WithdrawResultActivity fields and sends confirm button
 * taps to its confirm method. The button is not stored on the activity; only this binding holds
 * it, so that unbind can detach its listener. unbind nulls each bound field and can run only once.
 */
package com.solnorix.plugin.iou.insurance.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  private WithdrawResultActivity target;

  /**
   * The only reference to the confirm button, needed to remove its listener in unbind.
   */
  private View confirmView;

  @UiThread
  public WithdrawResultActivity_ViewBinding(final WithdrawResultActivity target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvBankDesc = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_desc, "field 'mTvBankDesc'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mListView'", SwipeToLoadListView.class);
    // Looked up as a plain View because it is only used as a click target.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView = view;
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
    WithdrawResultActivity target = this.target;
    // Clearing the binding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvBankName = null;
    target.mTvAmount = null;
    target.mTvBankDesc = null;
    target.mTvTip = null;
    target.mListView = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
