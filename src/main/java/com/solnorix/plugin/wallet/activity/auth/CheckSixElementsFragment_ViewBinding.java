/*
 * Binds the views of a CheckSixElementsFragment from its inflated layout and releases them later.
 * The constructor looks up each required view by id and assigns it to the fragment's fields, with
 * Butter Knife's Utils throwing if one is absent. It then routes clicks on both ID-photo layouts
 * to the fragment's onClickView through debouncing listeners. unbind is meant to run once after
 * that: it clears the fragment's fields, detaches both listeners and drops its own references.
 */
package com.solnorix.plugin.wallet.activity.auth;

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

import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AgreementsView;
import com.solnorix.plugin.wallet.view.WalletEditText;

public class CheckSixElementsFragment_ViewBinding implements Unbinder {
  private CheckSixElementsFragment fragment;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View positivePhotoLayout;
  private View negativePhotoLayout;

  @UiThread
  public CheckSixElementsFragment_ViewBinding(final CheckSixElementsFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    fragment.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    fragment.mIvIdPhotoPositive =
        Utils.findRequiredViewAsType(source, R.id.iv_select_id_positive_photo, "field 'mIvIdPhotoPositive'",
            ImageView.class);
    fragment.mIvIdPhotoNegative =
        Utils.findRequiredViewAsType(source, R.id.iv_select_id_negative_photo, "field 'mIvIdPhotoNegative'",
            ImageView.class);
    fragment.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'",
        TrackedEditText.class);
    fragment.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", WalletEditText.class);
    fragment.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'",
        WalletEditText.class);
    fragment.mEtReservedPhoneNumber =
        Utils.findRequiredViewAsType(source, R.id.et_reserved_phone_number, "field 'mEtReservedPhoneNumber'",
            WalletEditText.class);
    fragment.mBtnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
    fragment.mAgreementsView = Utils.findRequiredViewAsType(source, R.id.agreements_view, "field 'mAgreementsView'",
        AgreementsView.class);

    View view;
    // Both photo layouts share one handler; onClickView receives the clicked view and can tell
    // them apart by it.
    view = Utils.findRequiredView(source, R.id.ll_select_id_positive_photo, "method 'onClickView'");
    positivePhotoLayout = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        fragment.onClickView(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_id_negative_photo, "method 'onClickView'");
    negativePhotoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        fragment.onClickView(view);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    CheckSixElementsFragment fragment = this.fragment;
    // A second unbind call fails here, because the first one has already set fragment to null.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.fragment = null;

    fragment.mLlTip = null;
    fragment.mTvTip = null;
    fragment.mIvIdPhotoPositive = null;
    fragment.mIvIdPhotoNegative = null;
    fragment.mEtRealName = null;
    fragment.mEtIdNo = null;
    fragment.mEtBankCardNo = null;
    fragment.mEtReservedPhoneNumber = null;
    fragment.mBtnNextStep = null;
    fragment.mAgreementsView = null;

    // The anonymous listeners capture the fragment, so removing them stops the layouts from
    // keeping it reachable.
    positivePhotoLayout.setOnClickListener(null);
    positivePhotoLayout = null;
    negativePhotoLayout.setOnClickListener(null);
    negativePhotoLayout = null;
  }
}
