/*
 * Binds the dialog_set_password layout, a FrameLayout holding a dismiss button, a
 * PasswordKeyboard, a title and a PasswordEditText, to typed final fields. inflate creates the
 * tree and hands the root to bind, which looks the four views up by id in a fixed order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. AppMethodBeat.i
 * and o mark the entry and exit of each method for tracing.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

public final class DialogSetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDismiss;

  @NonNull
  public final PasswordKeyboard passwordKeyboard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PasswordEditText viewPassword;

  private DialogSetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDismiss, @NonNull PasswordKeyboard passwordKeyboard,
      @NonNull TextView tvTitle, @NonNull PasswordEditText viewPassword) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.passwordKeyboard = passwordKeyboard;
    this.tvTitle = tvTitle;
    this.viewPassword = viewPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    AppMethodBeat.i(809275);
    FrameLayout frameLayout = rootView;
    AppMethodBeat.o(809275);
    return frameLayout;
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(809270);
    // Same as the three-argument form with no parent and no attachment.
    DialogSetPasswordBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(809270);
    return r;
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(809272);
    // attachToRoot is always false in this inflate call; attaching only happens through addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    DialogSetPasswordBinding r = bind(root);
    AppMethodBeat.o(809272);
    return r;
  }

  @NonNull
  public static DialogSetPasswordBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(809273);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in the order btn_dismiss, password_keyboard, tv_title, view_password;
    // if only tv_title is missing, the first two succeed and the message names tv_title.
    missingId: {
      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.password_keyboard;
      PasswordKeyboard passwordKeyboard = rootView.findViewById(id);
      if (passwordKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_password;
      PasswordEditText viewPassword = rootView.findViewById(id);
      if (viewPassword == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      DialogSetPasswordBinding r = new DialogSetPasswordBinding((FrameLayout) rootView, btnDismiss,
          passwordKeyboard, tvTitle, viewPassword);
      AppMethodBeat.o(809273);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The trace exit runs before the throw so the method's i/o pair stays balanced.
    AppMethodBeat.o(809273);
    throw e;
  }
}
