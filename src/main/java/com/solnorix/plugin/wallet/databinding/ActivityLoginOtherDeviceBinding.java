/*
 * Gives typed access to a FrameLayout layout with a single required button, btnReLogin. inflate
 * builds the tree and calls bind, which finds the button or throws a NullPointerException naming
 * its id.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ActivityLoginOtherDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnReLogin;

  private ActivityLoginOtherDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnReLogin) {
    this.rootView = rootView;
    this.btnReLogin = btnReLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginOtherDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginOtherDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_login_other_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginOtherDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // With only one required child, this error path can only ever name btn_re_login.
    missingId: {
      id = R.id.btn_re_login;
      Button btnReLogin = rootView.findViewById(id);
      if (btnReLogin == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ActivityLoginOtherDeviceBinding((FrameLayout) rootView, btnReLogin);
    }
    // The id always holds btn_re_login here, because it is the only assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
