/*
 * Binds the layout_auth_bank_phone_1 layout: a phone-number EditText and a modify ImageView inside
 * a LinearLayout root. The root is also exposed a second time as llBankCardPhone. inflate and bind
 * follow the same path as the other bindings: inflate without attaching, attach on request, then
 * resolve each child by ID or throw naming the first one missing.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class LayoutAuthBankPhone1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBankCardPhone;

  @NonNull
  public final ImageView ivModify;

  /**
   * Refers to the same object as rootView, not to a separate child, so changes made through it
   * affect the whole root.
   */
  @NonNull
  public final LinearLayout llBankCardPhone;

  private LayoutAuthBankPhone1Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etBankCardPhone, @NonNull ImageView ivModify,
      @NonNull LinearLayout llBankCardPhone) {
    this.rootView = rootView;
    this.etBankCardPhone = etBankCardPhone;
    this.ivModify = ivModify;
    this.llBankCardPhone = llBankCardPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthBankPhone1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthBankPhone1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is explicit on the next lines,
    // and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_auth_bank_phone_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthBankPhone1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_bank_card_phone;
      // The EditText is checked first. If it and the ImageView are both missing, the error reports
      // et_bank_card_phone.
      EditText etBankCardPhone = rootView.findViewById(id);
      if (etBankCardPhone == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      ImageView ivModify = rootView.findViewById(id);
      if (ivModify == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. It also leaves id unchanged, so it
      // can never be the reason for a missing-ID error. A non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout llBankCardPhone = (LinearLayout) rootView;

      return new LayoutAuthBankPhone1Binding((LinearLayout) rootView, etBankCardPhone, ivModify,
          llBankCardPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
