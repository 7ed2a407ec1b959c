/*
 * Binds the activity_test_dialog layout, whose ConstraintLayout root holds seven buttons and three
 * checkboxes, to final typed fields. The inflate overloads create the tree from the layout
 * resource and pass it to bind. bind resolves the ten children one at a time and either builds the
 * binding with all of them or throws naming the first one it could not find. The fields are set
 * once in the private constructor, so a binding holds the same views for its whole lifetime.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ActivityTestDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBridge;

  @NonNull
  public final Button btnBridgeGet;

  @NonNull
  public final Button btnFingerprintDialog;

  @NonNull
  public final Button btnNormalDialog;

  @NonNull
  public final Button btnNormalDialogBlue;

  @NonNull
  public final Button btnPwdDialog;

  @NonNull
  public final Button btnTipsDialog;

  @NonNull
  public final CheckBox cbIcon;

  @NonNull
  public final CheckBox cbTitle;

  @NonNull
  public final CheckBox chMessage;

  private ActivityTestDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBridge,
      @NonNull Button btnBridgeGet, @NonNull Button btnFingerprintDialog,
      @NonNull Button btnNormalDialog, @NonNull Button btnNormalDialogBlue,
      @NonNull Button btnPwdDialog, @NonNull Button btnTipsDialog, @NonNull CheckBox cbIcon,
      @NonNull CheckBox cbTitle, @NonNull CheckBox chMessage) {
    this.rootView = rootView;
    this.btnBridge = btnBridge;
    this.btnBridgeGet = btnBridgeGet;
    this.btnFingerprintDialog = btnFingerprintDialog;
    this.btnNormalDialog = btnNormalDialog;
    this.btnNormalDialogBlue = btnNormalDialogBlue;
    this.btnPwdDialog = btnPwdDialog;
    this.btnTipsDialog = btnTipsDialog;
    this.cbIcon = cbIcon;
    this.cbTitle = cbTitle;
    this.chMessage = chMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root rather than parent.
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_test_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // id always holds the ID of the lookup that just failed, since it is reassigned before each
    // findViewById.
    missingId: {
      id = R.id.btn_bridge;
      Button btnBridge = (Button) rootView.findViewById(id);
      if (btnBridge == null) {
        break missingId;
      }

      id = R.id.btn_bridge_get;
      Button btnBridgeGet = (Button) rootView.findViewById(id);
      if (btnBridgeGet == null) {
        break missingId;
      }

      id = R.id.btn_fingerprint_dialog;
      Button btnFingerprintDialog = (Button) rootView.findViewById(id);
      if (btnFingerprintDialog == null) {
        break missingId;
      }

      id = R.id.btn_normal_dialog;
      Button btnNormalDialog = (Button) rootView.findViewById(id);
      if (btnNormalDialog == null) {
        break missingId;
      }

      id = R.id.btn_normal_dialog_blue;
      Button btnNormalDialogBlue = (Button) rootView.findViewById(id);
      if (btnNormalDialogBlue == null) {
        break missingId;
      }

      id = R.id.btn_pwd_dialog;
      Button btnPwdDialog = (Button) rootView.findViewById(id);
      if (btnPwdDialog == null) {
        break missingId;
      }

      id = R.id.btn_tips_dialog;
      Button btnTipsDialog = (Button) rootView.findViewById(id);
      if (btnTipsDialog == null) {
        break missingId;
      }

      id = R.id.cb_icon;
      CheckBox cbIcon = (CheckBox) rootView.findViewById(id);
      if (cbIcon == null) {
        break missingId;
      }

      id = R.id.cb_title;
      CheckBox cbTitle = (CheckBox) rootView.findViewById(id);
      if (cbTitle == null) {
        break missingId;
      }

      id = R.id.ch_message;
      CheckBox chMessage = (CheckBox) rootView.findViewById(id);
      if (chMessage == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; a different root
      // type would raise ClassCastException here rather than the missing-view error.
      return new ActivityTestDialogBinding((ConstraintLayout) rootView, btnBridge, btnBridgeGet,
          btnFingerprintDialog, btnNormalDialog, btnNormalDialogBlue, btnPwdDialog, btnTipsDialog,
          cbIcon, cbTitle, chMessage);
    }
    // getResourceName gives the fully qualified name, so a missing check box with ID ch_message
    // yields a message ending in the package name followed by :id/ch_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
