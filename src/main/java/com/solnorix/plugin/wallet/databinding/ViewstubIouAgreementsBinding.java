/*
 * Binds the viewstub_iou_agreements layout, whose only view is its IouAgreementsView root, to a
 * typed field. inflate builds the layout, optionally adds it to a parent, and binds the new root.
 * bind does no lookups: it checks for null and casts the root.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.IouAgreementsView;

public final class ViewstubIouAgreementsBinding implements ViewBinding {
  @NonNull
  private final IouAgreementsView rootView;

  /**
   * Holds the same object as rootView, since both come from one cast of the root.
   */
  @NonNull
  public final IouAgreementsView iouAgreementsView;

  private ViewstubIouAgreementsBinding(@NonNull IouAgreementsView rootView,
      @NonNull IouAgreementsView iouAgreementsView) {
    this.rootView = rootView;
    this.iouAgreementsView = iouAgreementsView;
  }

  @Override
  @NonNull
  public IouAgreementsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubIouAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubIouAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_iou_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubIouAgreementsBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because no findViewById call runs first, and casting null
    // succeeds, so a null would otherwise end up in both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not an IouAgreementsView.
    IouAgreementsView iouAgreementsView = (IouAgreementsView) rootView;

    return new ViewstubIouAgreementsBinding((IouAgreementsView) rootView, iouAgreementsView);
  }
}
