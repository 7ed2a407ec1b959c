/*
 * Binds the balance-pay layout's views into final fields, so callers reach them without repeated
 * lookups. The inflate overloads build the tree from R.layout.layout_balance_pay and pass its root
 * to bind. bind resolves eight views by id in a fixed order and throws on the first one missing.
 * One field, combinationDetailLayout, is not looked up at all: it is the root LinearLayout itself,
 * so it and getRoot() return the same object.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class LayoutBalancePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balancePayName;

  @NonNull
  public final TextView balancePaySum;

  @NonNull
  public final LinearLayout bankDetailLayout;

  @NonNull
  public final LinearLayout combinationDetailLayout;

  @NonNull
  public final TextView couponAmount;

  @NonNull
  public final TextView originAmount;

  @NonNull
  public final TextView otherPayName;

  @NonNull
  public final TextView otherPaySum;

  private LayoutBalancePayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balancePayName,
      @NonNull TextView balancePaySum, @NonNull LinearLayout bankDetailLayout,
      @NonNull LinearLayout combinationDetailLayout, @NonNull TextView couponAmount,
      @NonNull TextView originAmount, @NonNull TextView otherPayName,
      @NonNull TextView otherPaySum) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.balancePayName = balancePayName;
    this.balancePaySum = balancePaySum;
    this.bankDetailLayout = bankDetailLayout;
    this.combinationDetailLayout = combinationDetailLayout;
    this.couponAmount = couponAmount;
    this.originAmount = originAmount;
    this.otherPayName = otherPayName;
    this.otherPaySum = otherPaySum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalancePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the caller must add the result to a
    // container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalancePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attach stays
    // false so the root, not the parent, comes back to bind. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_balance_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalancePayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.balanceLayout;
      // findViewById searches the root and its descendants, so each id is found at any nesting
      // depth inside this layout.
      LinearLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balancePayName;
      TextView balancePayName = rootView.findViewById(id);
      if (balancePayName == null) {
        break missingId;
      }

      id = R.id.balancePaySum;
      TextView balancePaySum = rootView.findViewById(id);
      if (balancePaySum == null) {
        break missingId;
      }

      id = R.id.bankDetailLayout;
      LinearLayout bankDetailLayout = rootView.findViewById(id);
      if (bankDetailLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup can fail for it. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout combinationDetailLayout = (LinearLayout) rootView;

      id = R.id.couponAmount;
      TextView couponAmount = rootView.findViewById(id);
      if (couponAmount == null) {
        break missingId;
      }

      id = R.id.originAmount;
      TextView originAmount = rootView.findViewById(id);
      if (originAmount == null) {
        break missingId;
      }

      id = R.id.otherPayName;
      TextView otherPayName = rootView.findViewById(id);
      if (otherPayName == null) {
        break missingId;
      }

      id = R.id.otherPaySum;
      TextView otherPaySum = rootView.findViewById(id);
      if (otherPaySum == null) {
        break missingId;
      }

      // Reached only once all eight lookups have succeeded. The root is passed both as rootView
      // and, through combinationDetailLayout, as a public field.
      return new LayoutBalancePayBinding((LinearLayout) rootView, balanceLayout, balancePayName,
          balancePaySum, bankDetailLayout, combinationDetailLayout, couponAmount, originAmount,
          otherPayName, otherPaySum);
    }
    // Gives the full resource name, e.g. "com.solnorix.plugin.wallet:id/couponAmount", so the message
    // names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; a caller
    // catching it gets the message with the view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
