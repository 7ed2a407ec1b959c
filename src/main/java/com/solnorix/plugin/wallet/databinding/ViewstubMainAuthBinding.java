/*
 * Binds the viewstub_main_auth layout, whose root is a LinearLayout, to that root and one text
 * view. inflate creates the layout, attaches it to a parent only on request, and hands the root to
 * bind. bind casts the root into llAuth and then requires tv_auth, throwing with its name if it is
 * absent.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewstubMainAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, as bind fills both from the root.
   */
  @NonNull
  public final LinearLayout llAuth;

  @NonNull
  public final TextView tvAuth;

  private ViewstubMainAuthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAuth,
      @NonNull TextView tvAuth) {
    this.rootView = rootView;
    this.llAuth = llAuth;
    this.tvAuth = tvAuth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubMainAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubMainAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root itself; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.viewstub_main_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubMainAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The cast runs before id is set, so a root of the wrong type throws ClassCastException, not
      // the missing-view error below.
      LinearLayout llAuth = (LinearLayout) rootView;

      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        break missingId;
      }

      return new ViewstubMainAuthBinding((LinearLayout) rootView, llAuth, tvAuth);
    }
    // Reachable only when tv_auth was not found, so id here is always R.id.tv_auth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
