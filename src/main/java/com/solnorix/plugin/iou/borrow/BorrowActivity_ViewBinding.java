/*
 * Assigns BorrowActivity's annotated fields from the given layout and routes clicks on the borrow
 * button and on the term, card and use rows to its onViewClicked. Every lookup is required, so a
 * missing or wrongly typed view fails at bind time with the field or method named in the message.
 * The four clickable views are kept so unbind can detach their listeners; unbind also nulls every
 * bound field and throws if it runs a second time.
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

import com.solnorix.plugin.iou.borrow.view.BorrowIdentifyView;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.ad.BannerView;

public class BorrowActivity_ViewBinding implements Unbinder {
  private BorrowActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View btnBorrowView;

  private View llTermView;

  private View llBankcardView;

  private View llUseWayView;

  @UiThread
  public BorrowActivity_ViewBinding(BorrowActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", TrackedEditText.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'mTvTerm'", TextView.class);
    target.mTvBankcard = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'mTvBankcard'", TextView.class);
    target.mTvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'mTvUseWay'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'mAgreement'", AgreementsView.class);
    // The borrow button serves as both a field and a click source, so it is looked up once, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_borrow, "field 'mBtnBorrow' and method 'onViewClicked'");
    target.mBtnBorrow = Utils.castView(view, R.id.btn_borrow, "field 'mBtnBorrow'", Button.class);
    btnBorrowView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIdentifyView = Utils.findRequiredViewAsType(source, R.id.identify_view, "field 'mIdentifyView'", BorrowIdentifyView.class);
    target.mIvAct = Utils.findRequiredViewAsType(source, R.id.iv_act, "field 'mIvAct'", ImageView.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
    // The term, card and use rows have no fields; they are bound only as click sources.
    view = Utils.findRequiredView(source, R.id.ll_term, "method 'onViewClicked'");
    llTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bankcard, "method 'onViewClicked'");
    llBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_way, "method 'onViewClicked'");
    llUseWayView = view;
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
    BorrowActivity target = this.target;
    // Clearing target first means a second unbind fails immediately instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAmount = null;
    target.mTvLimit = null;
    target.mTvTerm = null;
    target.mTvBankcard = null;
    target.mTvUseWay = null;
    target.mAgreement = null;
    target.mBtnBorrow = null;
    target.mTvTips = null;
    target.mIdentifyView = null;
    target.mIvAct = null;
    target.mIvBankIcon = null;
    target.mBannerView = null;

    btnBorrowView.setOnClickListener(null);
    btnBorrowView = null;
    llTermView.setOnClickListener(null);
    llTermView = null;
    llBankcardView.setOnClickListener(null);
    llBankcardView = null;
    llUseWayView.setOnClickListener(null);
    llUseWayView = null;
  }
}
