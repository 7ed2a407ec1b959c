/*
 * Binds the viewstub_liveness_result layout, whose root is a LinearLayout, to typed fields for
 * that root and four children. inflate creates the layout, adds it to a parent only when the flag
 * says so, and passes its root to bind. bind checks each child id in declaration order and fills
 * llLivenessResult from the root itself. The first child it cannot find is named in the exception
 * it throws.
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

public final class ViewstubLivenessResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLivenessStatus;

  /**
   * The same object as rootView; bind casts the root once for each of the two fields.
   */
  @NonNull
  public final LinearLayout llLivenessResult;

  @NonNull
  public final TextView tvFailedText;

  @NonNull
  public final TextView tvLivenessStatus;

  @NonNull
  public final TextView tvTryAgain;

  private ViewstubLivenessResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLivenessStatus, @NonNull LinearLayout llLivenessResult,
      @NonNull TextView tvFailedText, @NonNull TextView tvLivenessStatus,
      @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.ivLivenessStatus = ivLivenessStatus;
    this.llLivenessResult = llLivenessResult;
    this.tvFailedText = tvFailedText;
    this.tvLivenessStatus = tvLivenessStatus;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubLivenessResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubLivenessResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the layout's own LinearLayout comes back for bind,
    // while the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.viewstub_liveness_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubLivenessResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // iv_liveness_status is looked up before the root is cast, so if it is missing, the exception
    // names it even when the root is of the wrong type.
    missingId: {
      id = R.id.iv_liveness_status;
      ImageView ivLivenessStatus = rootView.findViewById(id);
      if (ivLivenessStatus == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound view is not a LinearLayout; later lookups are
      // then skipped.
      LinearLayout llLivenessResult = (LinearLayout) rootView;

      id = R.id.tv_failed_text;
      TextView tvFailedText = rootView.findViewById(id);
      if (tvFailedText == null) {
        break missingId;
      }

      id = R.id.tv_liveness_status;
      TextView tvLivenessStatus = rootView.findViewById(id);
      if (tvLivenessStatus == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new ViewstubLivenessResultBinding((LinearLayout) rootView, ivLivenessStatus,
          llLivenessResult, tvFailedText, tvLivenessStatus, tvTryAgain);
    }
    // id is whichever of iv_liveness_status, tv_failed_text, tv_liveness_status or tv_try_again
    // was checked last and came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
