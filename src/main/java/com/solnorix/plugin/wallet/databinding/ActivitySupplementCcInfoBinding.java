/*
 * Wraps the activity_supplement_cc_info layout's eight child views in typed, final fields. The
 * inflate overloads create the tree, and bind walks a fixed list of ids. Bind either builds the
 * complete binding or stops at the first missing view with a NullPointerException naming it.
 * Callers then read the fields directly and show the LinearLayout root from getRoot.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivitySupplementCcInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  /**
   * An EditText, so its text can be edited; the binding only holds the reference and does not read
   * or store the text.
   */
  @NonNull
  public final EditText etCreditCardCvv;

  @NonNull
  public final ImageView ivBankIcon;

  /**
   * llCvv and llTermOfValidity are TableRows, not LinearLayouts, because the lookups assign them
   * to TableRow.
   */
  @NonNull
  public final TableRow llCvv;

  @NonNull
  public final TableRow llTermOfValidity;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvBankCardDesc;

  /**
   * Although prefixed tv, this field is an EditText, since the tv_term_of_validity lookup is
   * assigned to that type.
   */
  @NonNull
  public final EditText tvTermOfValidity;

  /**
   * A private constructor that only bind calls, after all eight lookups have succeeded, so each
   * field is non-null.
   */
  private ActivitySupplementCcInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull EditText etCreditCardCvv, @NonNull ImageView ivBankIcon,
      @NonNull TableRow llCvv, @NonNull TableRow llTermOfValidity, @NonNull TitleBarView titleBar,
      @NonNull TextView tvBankCardDesc, @NonNull EditText tvTermOfValidity) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etCreditCardCvv = etCreditCardCvv;
    this.ivBankIcon = ivBankIcon;
    this.llCvv = llCvv;
    this.llTermOfValidity = llTermOfValidity;
    this.titleBar = titleBar;
    this.tvBankCardDesc = tvBankCardDesc;
    this.tvTermOfValidity = tvTermOfValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that inflate created or that was passed into bind.
    return rootView;
  }

  @NonNull
  public static ActivitySupplementCcInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementCcInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call. When attachment is requested, the view is added
    // afterwards, which keeps root as the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_supplement_cc_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementCcInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches the whole subtree of rootView. A missing id sends control to the
      // error path below, and a view of the wrong class raises ClassCastException from the
      // assignment instead.
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_credit_card_cvv;
      EditText etCreditCardCvv = rootView.findViewById(id);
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

      // The checks follow field order. If both title_bar and btn_next_step are missing,
      // btn_next_step is reported, because it is looked up first.
      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bank_card_desc;
      TextView tvBankCardDesc = rootView.findViewById(id);
      if (tvBankCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_term_of_validity;
      EditText tvTermOfValidity = rootView.findViewById(id);
      if (tvTermOfValidity == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; any other type raises
      // ClassCastException.
      return new ActivitySupplementCcInfoBinding((LinearLayout) rootView, btnNextStep,
          etCreditCardCvv, ivBankIcon, llCvv, llTermOfValidity, titleBar, tvBankCardDesc,
          tvTermOfValidity);
    }
    // Turns the failing numeric id into its resource name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
