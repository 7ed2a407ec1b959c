/*
 * Binds the layout_auth_v2_psw layout, a LinearLayout holding a submit button and two password
 * inputs, to typed fields. The inputs are a first entry and a repeated entry. Both inflate
 * overloads delegate to bind, which resolves the button, then the first password field, then the
 * second. It throws naming the first missing ID.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.iou.view.TrackedEditText;

public final class LayoutAuthV2PswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuthPsw;

  /**
   * Same type as etPasswordAgain, so only the ID lookup in bind decides which input is the first
   * entry and which is the repeat.
   */
  @NonNull
  public final TrackedEditText etPassword;

  @NonNull
  public final TrackedEditText etPasswordAgain;

  /**
   * The two TrackedEditText parameters are positional and share a type, so swapping them compiles
   * but exchanges the first entry with its confirmation.
   */
  private LayoutAuthV2PswBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuthPsw,
      @NonNull TrackedEditText etPassword, @NonNull TrackedEditText etPasswordAgain) {
    this.rootView = rootView;
    this.btnAuthPsw = btnAuthPsw;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthV2PswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthV2PswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is separate, and it needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_auth_v2_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthV2PswBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The button is checked first. If it and either password field are missing, the exception
      // names btn_auth_psw. id is reassigned before every lookup so the failing ID is what gets
      // reported.
      id = R.id.btn_auth_psw;
      Button btnAuthPsw = rootView.findViewById(id);
      if (btnAuthPsw == null) {
        break missingId;
      }

      id = R.id.et_password;
      TrackedEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      // A view with this ID that is not a TrackedEditText throws ClassCastException here instead
      // of the missing-view exception.
      TrackedEditText etPasswordAgain = rootView.findViewById(id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The argument order mirrors the constructor, with
      // etPassword placed before etPasswordAgain.
      return new LayoutAuthV2PswBinding((LinearLayout) rootView, btnAuthPsw, etPassword,
          etPasswordAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
