/*
 * Binds a LinearLayout-rooted layout that holds a bank icon and a description, plus two table rows
 * for expiry and CVV with their input views. Inflating from R.layout.layout_cc_auth_part1 passes
 * the root to bind, which resolves six views by id and throws on the first missing one. The CVV
 * field's type, TrackedEditText, is imported from a different plugin package than the other custom
 * views, so this binding needs that class at runtime.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.iou.view.TrackedEditText;

public final class LayoutCcAuthPart1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TrackedEditText etCreditCardCvv;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final TableRow llCvv;

  @NonNull
  public final TableRow llTermOfValidity;

  @NonNull
  public final TextView tvBankCardDesc;

  @NonNull
  public final EditText tvTermOfValidity;

  private LayoutCcAuthPart1Binding(@NonNull LinearLayout rootView,
      @NonNull TrackedEditText etCreditCardCvv, @NonNull ImageView ivBankIcon,
      @NonNull TableRow llCvv, @NonNull TableRow llTermOfValidity,
      @NonNull TextView tvBankCardDesc, @NonNull EditText tvTermOfValidity) {
    this.rootView = rootView;
    this.etCreditCardCvv = etCreditCardCvv;
    this.ivBankIcon = ivBankIcon;
    this.llCvv = llCvv;
    this.llTermOfValidity = llTermOfValidity;
    this.tvBankCardDesc = tvBankCardDesc;
    this.tvTermOfValidity = tvTermOfValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCcAuthPart1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCcAuthPart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the flag below decides whether parent.addView runs, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cc_auth_part1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCcAuthPart1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.et_credit_card_cvv;
      // The found view is cast to TrackedEditText on assignment; a view of another class at this
      // id throws ClassCastException.
      TrackedEditText etCreditCardCvv = rootView.findViewById(id);
      if (etCreditCardCvv == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      ImageView ivBankIcon = rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.ll_cvv;
      TableRow llCvv = rootView.findViewById(id);
      if (llCvv == null) {
        break missingId;
      }

      id = R.id.ll_term_of_validity;
      TableRow llTermOfValidity = rootView.findViewById(id);
      if (llTermOfValidity == null) {
        break missingId;
      }

      id = R.id.tv_bank_card_desc;
      TextView tvBankCardDesc = rootView.findViewById(id);
      if (tvBankCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_term_of_validity;
      // This field is bound as an EditText despite its tv prefix, so the view at
      // tv_term_of_validity must be an EditText or a subclass.
      EditText tvTermOfValidity = rootView.findViewById(id);
      if (tvTermOfValidity == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is then cast to LinearLayout.
      return new LayoutCcAuthPart1Binding((LinearLayout) rootView, etCreditCardCvv, ivBankIcon,
          llCvv, llTermOfValidity, tvBankCardDesc, tvTermOfValidity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
