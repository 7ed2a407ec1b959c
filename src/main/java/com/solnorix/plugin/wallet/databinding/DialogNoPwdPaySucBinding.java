/*
 * Wraps the dialog_no_pwd_pay_suc layout, giving typed access to a success icon, a pay-type label,
 * a title, and a coupon row with its text. bind looks up the five children by id under the
 * LinearLayout root and builds the holder, or throws naming the first missing view. The inflate
 * overloads create the tree from the layout and route it through bind.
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

public final class DialogNoPwdPaySucBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView payType;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvTitle;

  private DialogNoPwdPaySucBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponLayout, @NonNull ImageView ivSuccess, @NonNull TextView payType,
      @NonNull TextView tvCoupon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.couponLayout = couponLayout;
    this.ivSuccess = ivSuccess;
    this.payType = payType;
    this.tvCoupon = tvCoupon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoPwdPaySucBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoPwdPaySucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout params. The manual addView below does any
    // attaching, so bind gets the layout's root.
    View root = inflater.inflate(R.layout.dialog_no_pwd_pay_suc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoPwdPaySucBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks to the throw with id naming that view. For example, a tree with
    // couponLayout and iv_success but no payType stops at the third lookup and reports payType.
    missingId: {
      id = R.id.couponLayout;
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.payType;
      TextView payType = rootView.findViewById(id);
      if (payType == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException is thrown after all
      // lookups succeed.
      return new DialogNoPwdPaySucBinding((LinearLayout) rootView, couponLayout, ivSuccess, payType,
          tvCoupon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Carrying the resource name means the failure points at the layout during binding rather than
    // at a null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
