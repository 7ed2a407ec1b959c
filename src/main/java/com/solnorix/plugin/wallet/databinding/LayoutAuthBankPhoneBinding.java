/*
 * Binds the layout_auth_bank_phone layout, with the same shape as the layout_auth_bank_phone_1
 * binding: a phone EditText and a modify ImageView under a LinearLayout root. The root doubles as
 * llBankCardPhone. Callers inflate through either overload, or bind an existing view, and get
 * typed fields after a single ID search per child. The first child that is absent throws an
 * exception naming its resource.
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

public final class LayoutAuthBankPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBankCardPhone;

  @NonNull
  public final ImageView ivModify;

  /**
   * Holds the root view itself, the same object getRoot returns; no child lookup produces it.
   */
  @NonNull
  public final LinearLayout llBankCardPhone;

  private LayoutAuthBankPhoneBinding(@NonNull LinearLayout rootView,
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
  public static LayoutAuthBankPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthBankPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here, so bind works on the layout root. A true attachToParent
    // adds that root to parent afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_auth_bank_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthBankPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_bank_card_phone;
      // id is assigned before each search so that, after a break, it points at the view that was
      // not found.
      EditText etBankCardPhone = rootView.findViewById(id);
      if (etBankCardPhone == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      ImageView ivModify = rootView.findViewById(id);
      if (ivModify == null) {
        break missingId;
      }

      // Taken directly from the root rather than found by ID, so it cannot fail the missing-ID
      // check. It does require the root to be a LinearLayout.
      LinearLayout llBankCardPhone = (LinearLayout) rootView;

      return new LayoutAuthBankPhoneBinding((LinearLayout) rootView, etBankCardPhone, ivModify,
          llBankCardPhone);
    }
    // getResourceName turns the numeric ID into its package:type/name form, giving a readable
    // message for a missing et_bank_card_phone or iv_modify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
