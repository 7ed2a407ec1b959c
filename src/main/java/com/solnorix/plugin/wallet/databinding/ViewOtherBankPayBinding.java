/*
 * Binds the view_other_bank_pay layout, whose root is a LinearLayout, to typed fields for that
 * root and four of its children. The one-argument inflate creates a detached copy. The
 * three-argument inflate builds the layout against an optional parent, adds it to that parent only
 * when asked, and then hands the new root to bind. bind casts the root and looks up the children
 * by id, throwing for the first one it cannot find.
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

public final class ViewOtherBankPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the single root view.
   */
  @NonNull
  public final LinearLayout llOtherBankPay;

  @NonNull
  public final TextView tvName;

  /**
   * Declared as an ImageView, so whatever view carries tv_option in the layout must be an
   * ImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvOption;

  @NonNull
  public final TextView tvOtherBankTags;

  @NonNull
  public final TextView tvOtherBankTags2;

  private ViewOtherBankPayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOtherBankPay, @NonNull TextView tvName, @NonNull ImageView tvOption,
      @NonNull TextView tvOtherBankTags, @NonNull TextView tvOtherBankTags2) {
    this.rootView = rootView;
    this.llOtherBankPay = llOtherBankPay;
    this.tvName = tvName;
    this.tvOption = tvOption;
    this.tvOtherBankTags = tvOtherBankTags;
    this.tvOtherBankTags2 = tvOtherBankTags2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherBankPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherBankPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still lets
    // it build matching layout params; attaching is left to the step below.
    View root = inflater.inflate(R.layout.view_other_bank_pay, parent, false);
    // A true flag requires a non-null parent; with a null parent and true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherBankPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The root is cast rather than looked up, so bind must get the layout's LinearLayout root;
      // any other view type throws ClassCastException here, before any id check.
      LinearLayout llOtherBankPay = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_option;
      ImageView tvOption = rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_other_bank_tags;
      TextView tvOtherBankTags = rootView.findViewById(id);
      if (tvOtherBankTags == null) {
        break missingId;
      }

      id = R.id.tv_other_bank_tags2;
      TextView tvOtherBankTags2 = rootView.findViewById(id);
      if (tvOtherBankTags2 == null) {
        break missingId;
      }

      return new ViewOtherBankPayBinding((LinearLayout) rootView, llOtherBankPay, tvName, tvOption,
          tvOtherBankTags, tvOtherBankTags2);
    }
    // Reached only after a break, with id holding the first of tv_name, tv_option,
    // tv_other_bank_tags and tv_other_bank_tags2 that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
