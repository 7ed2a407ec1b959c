/*
 * Binds the dialog_fingerprint_auth layout, whose root is a ConstraintLayout, into final fields: a
 * dismiss button, a divider, an animation image, a fingerprint image, a status text and a text for
 * switching to a password. inflate creates the tree and hands it to bind, which checks each id in
 * order and either builds the binding or throws naming the first missing id. getRoot returns the
 * ConstraintLayout root; no other field holds it.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class DialogFingerprintAuthBinding implements ViewBinding {
  /**
   * The top view, typed as ConstraintLayout, so bind requires the layout root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDismiss;

  /**
   * Plain View, so any view type under the divider id passes.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivFingerprint;

  /**
   * The status text, checked after both images and before tv_use_pwd, so its absence is reported
   * only if those earlier views exist.
   */
  @NonNull
  public final TextView tvFingerStatus;

  @NonNull
  public final TextView tvUsePwd;

  private DialogFingerprintAuthBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFingerprintAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFingerprintAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the root ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.dialog_fingerprint_auth, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFingerprintAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id set to that view's id; the return inside runs only
    // when all six views were found.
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

      // The root is cast only here, after every lookup, so a non-ConstraintLayout root throws a
      // ClassCastException even though all child views were found.
      return new DialogFingerprintAuthBinding((ConstraintLayout) rootView, btnDismiss, divider,
          ivAnimation, ivFingerprint, tvFingerStatus, tvUsePwd);
    }
    // Reached only through a break, so id is always the first id whose lookup returned null; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
