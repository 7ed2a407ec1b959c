/*
 * Binds the cashier header layout, whose root is a ConstraintLayout, to fields for its coupon row,
 * its guide row and its amount texts. Either inflate overload builds the tree from
 * R.layout.layout_cashier_header and passes the root to bind. bind resolves all seven children by
 * id in declaration order and throws on the first one that is missing. The constructor is private,
 * so a binding only exists once every child has been found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class LayoutCashierHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvMarketingCoupon;

  @NonNull
  public final TextView tvOrderAmount;

  private LayoutCashierHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout couponLayout, @NonNull ImageView ivGuide,
      @NonNull LinearLayout llGuide, @NonNull TextView tvAmount, @NonNull TextView tvGuide,
      @NonNull TextView tvMarketingCoupon, @NonNull TextView tvOrderAmount) {
    this.rootView = rootView;
    this.couponLayout = couponLayout;
    this.ivGuide = ivGuide;
    this.llGuide = llGuide;
    this.tvAmount = tvAmount;
    this.tvGuide = tvGuide;
    this.tvMarketingCoupon = tvMarketingCoupon;
    this.tvOrderAmount = tvOrderAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashierHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashierHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only added to parent when asked, so bind always gets the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_cashier_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashierHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.couponLayout;
      // Each lookup searches the whole subtree under rootView. id is updated before every call so
      // that, on failure, it holds the id that was not found.
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout llGuide = rootView.findViewById(id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = rootView.findViewById(id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_marketing_coupon;
      TextView tvMarketingCoupon = rootView.findViewById(id);
      if (tvMarketingCoupon == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the cast
      // happens only after all seven children are found.
      return new LayoutCashierHeaderBinding((ConstraintLayout) rootView, couponLayout, ivGuide,
          llGuide, tvAmount, tvGuide, tvMarketingCoupon, tvOrderAmount);
    }
    // getResourceName throws Resources.NotFoundException instead if the id cannot be resolved in
    // the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
