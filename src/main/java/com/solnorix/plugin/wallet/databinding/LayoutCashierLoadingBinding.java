/*
 * Binds the cashier loading layout: a ConstraintLayout root holding a loading image group, an
 * error group with a reload button, and status texts. Inflation from
 * R.layout.layout_cashier_loading always flows into bind, which finds seven children by id and
 * throws on the first one missing. The llLoading field is not a child but the root
 * ConstraintLayout itself, so changing its visibility affects the whole layout returned by
 * getRoot().
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class LayoutCashierLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView imRing;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout llLoading;

  @NonNull
  public final LinearLayout llLoadingError;

  @NonNull
  public final LinearLayout llLoadingGif;

  @NonNull
  public final TextView tvLoadingError;

  @NonNull
  public final TextView tvLoadingStatus;

  private LayoutCashierLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReload, @NonNull ImageView imRing, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout llLoading, @NonNull LinearLayout llLoadingError,
      @NonNull LinearLayout llLoadingGif, @NonNull TextView tvLoadingError,
      @NonNull TextView tvLoadingStatus) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.imRing = imRing;
    this.ivLoading = ivLoading;
    this.llLoading = llLoading;
    this.llLoadingError = llLoadingError;
    this.llLoadingGif = llLoadingGif;
    this.tvLoadingError = tvLoadingError;
    this.tvLoadingStatus = tvLoadingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashierLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashierLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_cashier_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashierLoadingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_reload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.imRing;
      ImageView imRing = rootView.findViewById(id);
      if (imRing == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // llLoading skips the id check and is the root cast to ConstraintLayout. A root of another
      // type throws ClassCastException here, after btn_reload, imRing and iv_loading were found.
      ConstraintLayout llLoading = (ConstraintLayout) rootView;

      id = R.id.ll_loading_error;
      // id still held iv_loading until this line, so a failure here reports ll_loading_error, not
      // the earlier id.
      LinearLayout llLoadingError = rootView.findViewById(id);
      if (llLoadingError == null) {
        break missingId;
      }

      id = R.id.ll_loading_gif;
      LinearLayout llLoadingGif = rootView.findViewById(id);
      if (llLoadingGif == null) {
        break missingId;
      }

      id = R.id.tv_loading_error;
      TextView tvLoadingError = rootView.findViewById(id);
      if (tvLoadingError == null) {
        break missingId;
      }

      id = R.id.tv_loading_status;
      TextView tvLoadingStatus = rootView.findViewById(id);
      if (tvLoadingStatus == null) {
        break missingId;
      }

      // rootView and llLoading receive the same object, so the binding's root and its llLoading
      // field are one view.
      return new LayoutCashierLoadingBinding((ConstraintLayout) rootView, btnReload, imRing,
          ivLoading, llLoading, llLoadingError, llLoadingGif, tvLoadingError, tvLoadingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example id/tv_loading_status when only that
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
