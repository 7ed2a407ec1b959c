/*
 * Resolves the fourteen child views of the activity_quick_bind_confrim layout under its
 * FrameLayout root. inflate creates the tree and passes it to bind, which performs the lookups in
 * a fixed sequence. Bind returns a binding only when every view is present; otherwise it throws
 * for the first id that is not found. After that, callers work with the public fields and the root
 * returned by getRoot.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.PasswordEditText;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;
import com.solnorix.plugin.wallet.view.ReactiveTextView;

public final class ActivityQuickBindConfrimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  /**
   * btnCancel and btnDismiss are both ImageButtons with separate ids, so each one needs its own
   * listener.
   */
  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton btnDismiss;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final TextView middleTxt;

  /**
   * A PasswordKeyboard instance from the layout; the binding only stores the reference and does
   * not connect it to viewPassword.
   */
  @NonNull
  public final PasswordKeyboard passwordKeyboard;

  /**
   * The RelativeLayout found under the id title, a different view from the tvTitle TextView.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvBankName;

  /**
   * Typed as ReactiveTextView because the tv_forget_pwd lookup is assigned to that class.
   */
  @NonNull
  public final ReactiveTextView tvForgetPwd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PasswordEditText viewPassword;

  /**
   * The constructor is private and takes every view as an argument. Only bind calls it, and only
   * after all fourteen lookups are non-null, so a binding never holds a partial set of views.
   */
  private ActivityQuickBindConfrimBinding(@NonNull FrameLayout rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull ImageButton btnCancel,
      @NonNull Button btnConfirm, @NonNull ImageButton btnDismiss, @NonNull ImageView ivBankIcon,
      @NonNull LinearLayout llConfirm, @NonNull LinearLayout llPwd, @NonNull TextView middleTxt,
      @NonNull PasswordKeyboard passwordKeyboard, @NonNull RelativeLayout title,
      @NonNull TextView tvBankName, @NonNull ReactiveTextView tvForgetPwd, @NonNull TextView tvTitle,
      @NonNull PasswordEditText viewPassword) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.ivBankIcon = ivBankIcon;
    this.llConfirm = llConfirm;
    this.llPwd = llPwd;
    this.middleTxt = middleTxt;
    this.passwordKeyboard = passwordKeyboard;
    this.title = title;
    this.tvBankName = tvBankName;
    this.tvForgetPwd = tvForgetPwd;
    this.tvTitle = tvTitle;
    this.viewPassword = viewPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, which is what a caller passes on to display the layout.
    return rootView;
  }

  @NonNull
  public static ActivityQuickBindConfrimBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickBindConfrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, never for attachment. Attaching it here would
    // make inflate return the parent, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.activity_quick_bind_confrim, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, because the view
      // is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickBindConfrimBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of these checks sets which id the exception reports. For example, if both ll_pwd
      // and view_password are missing, ll_pwd is checked seventh and view_password fourteenth, so
      // only ll_pwd appears.
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      ImageView ivBankIcon = rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = rootView.findViewById(id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = rootView.findViewById(id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.middle_txt;
      TextView middleTxt = rootView.findViewById(id);
      if (middleTxt == null) {
        break missingId;
      }

      // The lookup's result is assigned to PasswordKeyboard, so a view of another class under
      // password_keyboard fails with ClassCastException instead of the missing-view exception.
      id = R.id.password_keyboard;
      PasswordKeyboard passwordKeyboard = rootView.findViewById(id);
      if (passwordKeyboard == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = rootView.findViewById(id);
      if (tvBankName == null) {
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

      // view_password is the last lookup; reaching the constructor means every earlier view was
      // found as well.
      id = R.id.view_password;
      PasswordEditText viewPassword = rootView.findViewById(id);
      if (viewPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ActivityQuickBindConfrimBinding((FrameLayout) rootView, agreementsView, btnCancel,
          btnConfirm, btnDismiss, ivBankIcon, llConfirm, llPwd, middleTxt, passwordKeyboard, title,
          tvBankName, tvForgetPwd, tvTitle, viewPassword);
    }
    // The numeric id is converted to its resource name so the exception says which view is
    // missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
