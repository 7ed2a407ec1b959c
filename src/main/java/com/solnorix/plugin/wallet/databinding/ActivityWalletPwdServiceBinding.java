/*
 * Binds the six views of R.layout.activity_wallet_pwd_service into typed, final fields. inflate
 * builds the layout and passes its root to bind. bind checks each required view in a fixed order
 * and throws a NullPointerException naming the first missing id. Each static factory wraps its
 * work in matching AppMethodBeat.i and AppMethodBeat.o calls, with the exit call placed before
 * every return or throw.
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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.plugin.wallet.view.ReactiveTextView;

public final class ActivityWalletPwdServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDismiss;

  /**
   * Looked up by its id inside the root rather than taken from the root itself.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final PasswordKeyboard passwordKeyboard;

  @NonNull
  public final ReactiveTextView tvForgetPwd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PasswordEditText viewPassword;

  /**
   * Private, so only bind creates instances, after confirming that every view exists.
   */
  private ActivityWalletPwdServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDismiss, @NonNull LinearLayout llRoot,
      @NonNull PasswordKeyboard passwordKeyboard, @NonNull ReactiveTextView tvForgetPwd,
      @NonNull TextView tvTitle, @NonNull PasswordEditText viewPassword) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.llRoot = llRoot;
    this.passwordKeyboard = passwordKeyboard;
    this.tvForgetPwd = tvForgetPwd;
    this.tvTitle = tvTitle;
    this.viewPassword = viewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params apply and nothing is attached.
   */
  @NonNull
  public static ActivityWalletPwdServiceBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(822707);
    ActivityWalletPwdServiceBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(822707);
    return binding;
  }

  /**
   * The parent only supplies layout params during inflation; attachment happens afterwards through
   * addView, so bind always gets the inflated root.
   */
  @NonNull
  public static ActivityWalletPwdServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(822708);
    View root = inflater.inflate(R.layout.activity_wallet_pwd_service, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityWalletPwdServiceBinding binding = bind(root);
    AppMethodBeat.o(822708);
    return binding;
  }

  /**
   * The root must be a LinearLayout; the cast runs only after all six lookups succeed and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static ActivityWalletPwdServiceBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(822709);
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    // The lookup order decides which id gets reported. For example, if password_keyboard is
    // missing, btn_dismiss and ll_root pass, and id holds R.id.password_keyboard when the block is
    // left.
    missingId: {
      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.password_keyboard;
      PasswordKeyboard passwordKeyboard = rootView.findViewById(id);
      if (passwordKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      ReactiveTextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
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

      // Reached only when none of the six lookups returned null.
      ActivityWalletPwdServiceBinding binding = new ActivityWalletPwdServiceBinding(
          (LinearLayout) rootView, btnDismiss, llRoot, passwordKeyboard, tvForgetPwd, tvTitle,
          viewPassword);
      AppMethodBeat.o(822709);
      return binding;
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception =
        new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit marker precedes the throw so the trace entry is closed on failure too.
    AppMethodBeat.o(822709);
    throw exception;
  }
}
