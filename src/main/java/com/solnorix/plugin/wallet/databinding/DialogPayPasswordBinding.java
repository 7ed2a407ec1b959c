/*
 * Wraps the dialog_pay_password layout, exposing a dismiss ImageButton, an InputPasswordView and a
 * NoPwdGuidOpenView under a LinearLayout root. inflate creates the tree and hands it to bind,
 * which finds the three children by id and builds the holder or throws naming the first one
 * absent. Each lookup is assigned to its exact declared type, so a view of a different class under
 * a matching id throws ClassCastException.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.NoPwdGuidOpenView;

public final class DialogPayPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDismiss;

  @NonNull
  public final InputPasswordView inputPasswordView;

  @NonNull
  public final NoPwdGuidOpenView noPwdGuid;

  private DialogPayPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDismiss, @NonNull InputPasswordView inputPasswordView,
      @NonNull NoPwdGuidOpenView noPwdGuid) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.inputPasswordView = inputPasswordView;
    this.noPwdGuid = noPwdGuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching is left to addView below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_pay_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go btn_dismiss, input_password_view, no_pwd_guid. A null from any of them breaks to
    // the throw with id naming that view, so a partial tree never reaches the constructor.
    missingId: {
      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.input_password_view;
      InputPasswordView inputPasswordView = rootView.findViewById(id);
      if (inputPasswordView == null) {
        break missingId;
      }

      id = R.id.no_pwd_guid;
      NoPwdGuidOpenView noPwdGuid = rootView.findViewById(id);
      if (noPwdGuid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException here.
      return new DialogPayPasswordBinding((LinearLayout) rootView, btnDismiss, inputPasswordView,
          noPwdGuid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
