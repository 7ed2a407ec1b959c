/*
 * Binds the dialog_auth_not_valid layout, a LinearLayout root with a dismiss image, a positive
 * button, an icon, a message and a title, into final typed fields. The inflate overloads build the
 * tree and delegate to bind, which checks each id in turn and throws with the first missing id's
 * resource name. Otherwise it returns a binding whose getRoot and llBardCards both hold the root
 * view.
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
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class DialogAuthNotValidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as the root: bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout llBardCards;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView tvTitle;

  private DialogAuthNotValidBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDismiss,
      @NonNull Button btnPositive, @NonNull ImageView ivIcon, @NonNull LinearLayout llBardCards,
      @NonNull TextView messageTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnPositive = btnPositive;
    this.ivIcon = ivIcon;
    this.llBardCards = llBardCards;
    this.messageTv = messageTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthNotValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthNotValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so that bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_auth_not_valid, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthNotValidBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block with id set to the view being checked; only a full
    // set of views reaches the constructor call.
    missingId: {
      id = R.id.btn_dismiss;
      ImageView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // Cast without a null check, after btn_dismiss, btn_positive and iv_icon have been found. A
      // root that is not a LinearLayout throws a ClassCastException at this point instead of the
      // missing-view exception.
      LinearLayout llBardCards = (LinearLayout) rootView;

      id = R.id.messageTv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAuthNotValidBinding((LinearLayout) rootView, btnDismiss, btnPositive, ivIcon,
          llBardCards, messageTv, tvTitle);
    }
    // Reached only by a break, so id is always the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
