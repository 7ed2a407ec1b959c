/*
 * Binds the activity_setpassword layout to a confirm button, two EditText fields for the password
 * and its repeat, and a title bar. The inflate overloads build the tree and pass the root to bind.
 * bind looks up btn_confirm, et_password, et_password_again and title_bar in that order, and
 * creates the binding only when all four exist. A NullPointerException names the first one that is
 * absent. Each method is wrapped in AppMethodBeat.i and AppMethodBeat.o calls with the same
 * number, exiting before any return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivitySetpasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Separate from etPasswordAgain; this class does no comparison between the two fields.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordAgain;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Private, so instances come from bind with all four views already checked.
   */
  private ActivitySetpasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etPassword, @NonNull EditText etPasswordAgain,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(816334);
    LinearLayout root = rootView;
    AppMethodBeat.o(816334);
    return root;
  }

  @NonNull
  public static ActivitySetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(816331);
    ActivitySetpasswordBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(816331);
    return binding;
  }

  @NonNull
  public static ActivitySetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(816332);
    // attachToRoot false returns the layout's own root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_setpassword, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    ActivitySetpasswordBinding binding = bind(root);
    AppMethodBeat.o(816332);
    return binding;
  }

  @NonNull
  public static ActivitySetpasswordBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(816333);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_password;
      // Both password fields must be EditText instances; another view type under either id throws
      // ClassCastException at these casts.
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      EditText etPasswordAgain = (EditText) rootView.findViewById(id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      ActivitySetpasswordBinding binding = new ActivitySetpasswordBinding((LinearLayout) rootView, btnConfirm,
          etPassword, etPasswordAgain, titleBar);
      AppMethodBeat.o(816333);
      return binding;
    }
    // Example: if btn_confirm and et_password are found but et_password_again is absent, id holds
    // R.id.et_password_again, title_bar is never checked, and the message names et_password_again.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(816333);
    throw exception;
  }
}
