/*
 * Gives typed access to the views of the activity_open_fingerprint_pay layout. inflate builds the
 * tree, and bind finds seven descendants of the ConstraintLayout root. Lookup stops at the first
 * missing id, which is reported through a NullPointerException. The finished binding holds the
 * references for as long as the view tree lives.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityOpenFingerprintPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group does not draw anything itself; changing its visibility applies that
   * visibility to every view it references in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvFinger;

  @NonNull
  public final TextView tvFingerTip;

  /**
   * This constructor is private and is reached only from bind after all seven lookups succeed, so
   * no field is ever null.
   */
  private ActivityOpenFingerprintPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group group, @NonNull ImageView ivAnimation, @NonNull ImageView ivFingerprint,
      @NonNull ImageView ivProgress, @NonNull TitleBarView titleBar, @NonNull TextView tvFinger,
      @NonNull TextView tvFingerTip) {
    this.rootView = rootView;
    this.group = group;
    this.ivAnimation = ivAnimation;
    this.ivFingerprint = ivFingerprint;
    this.ivProgress = ivProgress;
    this.titleBar = titleBar;
    this.tvFinger = tvFinger;
    this.tvFingerTip = tvFingerTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFingerprintPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFingerprintPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added afterwards when requested, so the
    // returned root is always the inflated ConstraintLayout, whatever the parent argument.
    View root = inflater.inflate(R.layout.activity_open_fingerprint_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFingerprintPayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both iv_progress and tv_finger_tip are missing, the message
      // names iv_progress, because it is checked first and the block is left before tv_finger_tip
      // is reached.
      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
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

      id = R.id.iv_progress;
      ImageView ivProgress = rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_finger;
      TextView tvFinger = rootView.findViewById(id);
      if (tvFinger == null) {
        break missingId;
      }

      id = R.id.tv_finger_tip;
      TextView tvFingerTip = rootView.findViewById(id);
      if (tvFingerTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new ActivityOpenFingerprintPayBinding((ConstraintLayout) rootView, group, ivAnimation,
          ivFingerprint, ivProgress, titleBar, tvFinger, tvFingerTip);
    }
    // Only the first missing id reaches this point, so fixing one missing view can expose the next
    // one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
