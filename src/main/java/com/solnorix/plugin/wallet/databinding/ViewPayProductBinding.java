/*
 * Binds the view_pay_product layout, whose root is a LinearLayout, to typed fields for that root
 * and six of its children. inflate builds the layout, optionally adds it to a parent, and always
 * passes the new root to bind. bind resolves the fields in declaration order and treats the root
 * as the rl_pay_product field. A missing child aborts binding with an exception that names it.
 * Because the root is cast, not looked up, a root of the wrong type fails with ClassCastException.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.WrapHeightGridView;

public final class ViewPayProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id grid_view must be a WrapHeightGridView, or the generic findViewById result
   * fails its cast in bind.
   */
  @NonNull
  public final WrapHeightGridView gridView;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final LinearLayout llRepay;

  /**
   * Holds the same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout rlPayProduct;

  @NonNull
  public final TextView tvDateInterestRateDesc;

  @NonNull
  public final TextView tvNameInstalmentDiscount;

  @NonNull
  public final TextView tvRepayTotalAmount;

  private ViewPayProductBinding(@NonNull LinearLayout rootView, @NonNull WrapHeightGridView gridView,
      @NonNull ImageView ivQuestion, @NonNull LinearLayout llRepay,
      @NonNull LinearLayout rlPayProduct, @NonNull TextView tvDateInterestRateDesc,
      @NonNull TextView tvNameInstalmentDiscount, @NonNull TextView tvRepayTotalAmount) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivQuestion = ivQuestion;
    this.llRepay = llRepay;
    this.rlPayProduct = rlPayProduct;
    this.tvDateInterestRateDesc = tvDateInterestRateDesc;
    this.tvNameInstalmentDiscount = tvNameInstalmentDiscount;
    this.tvRepayTotalAmount = tvRepayTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which is what bind needs,
    // whereas attaching would return the parent instead.
    View root = inflater.inflate(R.layout.view_pay_product, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order, and the cast of the root sits between ll_repay and
    // tv_date_interest_rate_desc to match that order. If ll_repay is missing, the root cast is
    // never reached.
    missingId: {
      id = R.id.grid_view;
      WrapHeightGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ll_repay;
      LinearLayout llRepay = rootView.findViewById(id);
      if (llRepay == null) {
        break missingId;
      }

      // The cast needs no null check, since rootView is the view bind was given; it throws if that
      // view is not a LinearLayout.
      LinearLayout rlPayProduct = (LinearLayout) rootView;

      id = R.id.tv_date_interest_rate_desc;
      TextView tvDateInterestRateDesc = rootView.findViewById(id);
      if (tvDateInterestRateDesc == null) {
        break missingId;
      }

      id = R.id.tv_name_instalment_discount;
      TextView tvNameInstalmentDiscount = rootView.findViewById(id);
      if (tvNameInstalmentDiscount == null) {
        break missingId;
      }

      id = R.id.tv_repay_total_amount;
      TextView tvRepayTotalAmount = rootView.findViewById(id);
      if (tvRepayTotalAmount == null) {
        break missingId;
      }

      return new ViewPayProductBinding((LinearLayout) rootView, gridView, ivQuestion, llRepay,
          rlPayProduct, tvDateInterestRateDesc, tvNameInstalmentDiscount, tvRepayTotalAmount);
    }
    // id holds the first missing view's id, such as R.id.tv_repay_total_amount when only that one
    // is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
