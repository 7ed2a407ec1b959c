/*
 * Binds the activity_test_etc_recharge layout, a LinearLayout with a pay button, two
 * AmountEditText fields and a TitleBarView, to final typed fields. Inflation goes through the
 * three-argument inflate, which hands the new tree to bind. bind checks each child in turn and
 * throws on the first missing one, so a returned binding never holds a null view.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AmountEditText;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestEtcRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final AmountEditText etCoupon;

  @NonNull
  public final AmountEditText etVoucherId;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityTestEtcRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull AmountEditText etCoupon, @NonNull AmountEditText etVoucherId,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.etCoupon = etCoupon;
    this.etVoucherId = etVoucherId;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestEtcRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEtcRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns this layout's own root. The optional
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_etc_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEtcRechargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_pay, et_coupon, et_voucherId, title_bar. If both et_coupon and
    // title_bar were absent, the error would name et_coupon, because the block is left at the
    // first null.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = (Button) rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.et_coupon;
      AmountEditText etCoupon = (AmountEditText) rootView.findViewById(id);
      if (etCoupon == null) {
        break missingId;
      }

      id = R.id.et_voucherId;
      AmountEditText etVoucherId = (AmountEditText) rootView.findViewById(id);
      if (etVoucherId == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root itself to be a
      // LinearLayout.
      return new ActivityTestEtcRechargeBinding((LinearLayout) rootView, btnPay, etCoupon,
          etVoucherId, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
