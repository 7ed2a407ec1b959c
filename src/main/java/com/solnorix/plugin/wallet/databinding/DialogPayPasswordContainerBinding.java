/*
 * Wraps the dialog_pay_password_container layout, whose root FrameLayout is itself exposed as
 * contentDialog. bind does no child lookups; it only rejects a null root and casts it, so rootView
 * and contentDialog reference the same view.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class DialogPayPasswordContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentDialog;

  private DialogPayPasswordContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentDialog) {
    this.rootView = rootView;
    this.contentDialog = contentDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPasswordContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayPasswordContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent. addView below attaches when asked, so
    // bind gets the FrameLayout root.
    View root = inflater.inflate(R.layout.dialog_pay_password_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayPasswordContainerBinding bind(@NonNull View rootView) {
    // There is no child to find, so this is the only check bind makes. It fails at once with the
    // message rootView rather than building a holder around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FrameLayout contentDialog = (FrameLayout) rootView;

    return new DialogPayPasswordContainerBinding((FrameLayout) rootView, contentDialog);
  }
}
