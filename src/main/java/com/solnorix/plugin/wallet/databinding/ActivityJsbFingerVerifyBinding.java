/*
 * Gives typed access to the fingerprint verification layout, a FrameLayout root with six required
 * children: a dismiss button, a divider, two image views and two text views. inflate builds the
 * tree and calls bind, which checks each child in turn. bind stops at the first missing child and
 * throws a NullPointerException naming its resource, so a successful binding always has every
 * field set.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ActivityJsbFingerVerifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDismiss;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final TextView tvFingerStatus;

  @NonNull
  public final TextView tvUsePwd;

  private ActivityJsbFingerVerifyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDismiss, @NonNull View divider, @NonNull ImageView ivAnimation,
      @NonNull ImageView ivFingerprint, @NonNull TextView tvFingerStatus,
      @NonNull TextView tvUsePwd) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.divider = divider;
    this.ivAnimation = ivAnimation;
    this.ivFingerprint = ivFingerprint;
    this.tvFingerStatus = tvFingerStatus;
    this.tvUsePwd = tvUsePwd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsbFingerVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsbFingerVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_jsb_finger_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsbFingerVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order is btn_dismiss, divider, iv_animation, iv_fingerprint, tv_finger_status, then
    // tv_use_pwd. The first null ends the search.
    missingId: {
      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      // findViewById is generic, so the assignment inserts a runtime cast. A view with this id but
      // a class other than ImageView throws a ClassCastException, not the missing-view error.
      ImageView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.iv_fingerprint;
      ImageView ivFingerprint = rootView.findViewById(id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.tv_finger_status;
      TextView tvFingerStatus = rootView.findViewById(id);
      if (tvFingerStatus == null) {
        break missingId;
      }

      id = R.id.tv_use_pwd;
      TextView tvUsePwd = rootView.findViewById(id);
      if (tvUsePwd == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a wrong root type.
      return new ActivityJsbFingerVerifyBinding((FrameLayout) rootView, btnDismiss, divider,
          ivAnimation, ivFingerprint, tvFingerStatus, tvUsePwd);
    }
    // id still holds the failing lookup, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
