/*
 * Connects ChooseBankCardView's fields to the child views found under a source view and routes
 * clicks on the choose row and the add row to chooseBankCard and addBankCard through
 * DebouncingOnClickListener. The constructor does all lookups at once; unbind undoes them and may
 * run only once per binding.
 */
package com.solnorix.plugin.iou.insurance.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class ChooseBankCardView_ViewBinding implements Unbinder {
  private ChooseBankCardView target;

  private View viewChooseBankCard;

  private View viewAddBankCard;

  @UiThread
  public ChooseBankCardView_ViewBinding(final ChooseBankCardView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the source layout, so a layout missing
    // this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.v_choose_bank_card, "field 'mVChooseBankCard' and method 'chooseBankCard'");
    target.mVChooseBankCard = view;
    // Kept here so unbind can detach the click listener after the target's own field has been
    // cleared.
    viewChooseBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBankCard();
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvCardDes = Utils.findRequiredViewAsType(source, R.id.tv_card_desc, "field 'mTvCardDes'", TextView.class);
    // The add row is bound for its click only; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_add_bank_card, "method 'addBankCard'");
    viewAddBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBankCardView target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields so this binding holds no reference to the view once
    // unbound.
    this.target = null;

    target.mVChooseBankCard = null;
    target.mIvIcon = null;
    target.mTvBankName = null;
    target.mTvCardDes = null;

    viewChooseBankCard.setOnClickListener(null);
    viewChooseBankCard = null;
    viewAddBankCard.setOnClickListener(null);
    viewAddBankCard = null;
  }
}
