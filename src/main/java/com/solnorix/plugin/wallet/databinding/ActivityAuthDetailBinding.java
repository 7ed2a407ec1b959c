/*
 * Typed view binding for the activity_auth_detail layout, under a LinearLayout root. It exposes
 * the id card photo row, the face check status row, the title bar and five text views. Both
 * inflate overloads end in bind, which searches the root for each of the eight required views.
 * bind either returns a binding that holds them all or throws, naming the first missing id. The
 * fields are final and set once in the private constructor, so a binding's views never change
 * after it is created.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityAuthDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIdCardPhoto;

  @NonNull
  public final RelativeLayout rlFaceCheckStatus;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvFaceCheck;

  @NonNull
  public final TextView tvFaceCheckStatus;

  @NonNull
  public final TextView tvIdCardPhoto;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvRealName;

  private ActivityAuthDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIdCardPhoto, @NonNull RelativeLayout rlFaceCheckStatus,
      @NonNull TitleBarView titleBar, @NonNull TextView tvFaceCheck,
      @NonNull TextView tvFaceCheckStatus, @NonNull TextView tvIdCardPhoto,
      @NonNull TextView tvIdNo, @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.llIdCardPhoto = llIdCardPhoto;
    this.rlFaceCheckStatus = rlFaceCheckStatus;
    this.titleBar = titleBar;
    this.tvFaceCheck = tvFaceCheck;
    this.tvFaceCheckStatus = tvFaceCheckStatus;
    this.tvIdCardPhoto = tvIdCardPhoto;
    this.tvIdNo = tvIdNo;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is not attached, and with no parent the
    // root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block stands in for nested ifs. Any null lookup breaks out to the code after the
    // block with id still set to that lookup's resource id, for example R.id.tv_id_no if only that
    // view is missing.
    missingId: {
      id = R.id.ll_id_card_photo;
      LinearLayout llIdCardPhoto = (LinearLayout) rootView.findViewById(id);
      if (llIdCardPhoto == null) {
        break missingId;
      }

      id = R.id.rl_face_check_status;
      RelativeLayout rlFaceCheckStatus = (RelativeLayout) rootView.findViewById(id);
      if (rlFaceCheckStatus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_face_check;
      TextView tvFaceCheck = (TextView) rootView.findViewById(id);
      if (tvFaceCheck == null) {
        break missingId;
      }

      id = R.id.tv_face_check_status;
      TextView tvFaceCheckStatus = (TextView) rootView.findViewById(id);
      if (tvFaceCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_id_card_photo;
      TextView tvIdCardPhoto = (TextView) rootView.findViewById(id);
      if (tvIdCardPhoto == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      TextView tvIdNo = (TextView) rootView.findViewById(id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = (TextView) rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAuthDetailBinding((LinearLayout) rootView, llIdCardPhoto, rlFaceCheckStatus,
          titleBar, tvFaceCheck, tvFaceCheckStatus, tvIdCardPhoto, tvIdNo, tvRealName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
