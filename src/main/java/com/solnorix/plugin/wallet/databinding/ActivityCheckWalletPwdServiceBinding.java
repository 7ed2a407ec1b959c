/*
 * Gives typed access to the views of the password-check layout. inflate builds the tree and
 * delegates to bind, which resolves each required child by id. If a child is missing, bind throws
 * a NullPointerException naming that resource. The LinearLayout root is stored twice, as rootView
 * for getRoot and as llPasswordView, while llRoot is a separate lookup by id.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.InputPasswordView;

public final class ActivityCheckWalletPwdServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final TextView dgTitle;

  @NonNull
  public final InputPasswordView inputPasswordView;

  @NonNull
  public final LinearLayout llPasswordView;

  @NonNull
  public final LinearLayout llRoot;

  private ActivityCheckWalletPwdServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCancel, @NonNull TextView dgTitle,
      @NonNull InputPasswordView inputPasswordView, @NonNull LinearLayout llPasswordView,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.dgTitle = dgTitle;
    this.inputPasswordView = inputPasswordView;
    this.llPasswordView = llPasswordView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckWalletPwdServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckWalletPwdServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_check_wallet_pwd_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckWalletPwdServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dg_title;
      TextView dgTitle = rootView.findViewById(id);
      if (dgTitle == null) {
        break missingId;
      }

      id = R.id.input_password_view;
      InputPasswordView inputPasswordView = rootView.findViewById(id);
      if (inputPasswordView == null) {
        break missingId;
      }

      // llPasswordView is the root itself, cast rather than searched, so it equals getRoot(). A
      // root of another class throws a ClassCastException here, after the first three lookups have
      // already succeeded.
      LinearLayout llPasswordView = (LinearLayout) rootView;

      // This value comes from the ll_root id lookup, not from the root cast above. It is the only
      // LinearLayout field that is checked for absence.
      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      return new ActivityCheckWalletPwdServiceBinding((LinearLayout) rootView, btnCancel, dgTitle,
          inputPasswordView, llPasswordView, llRoot);
    }
    // id still holds the lookup that failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
