/*
 * Binds the card-number entry layout's views: three buttons, the card number edit view, two inner
 * LinearLayouts and three text views, plus the root. Inflating from R.layout.layout_card_no leads
 * into bind, which checks each id in turn and stops at the first missing one to throw an error
 * naming it. The layoutCardNo field is the root itself rather than a looked-up child, so it is the
 * same object as getRoot().
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankCardEditText;

public final class LayoutCardNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHelper;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnSupportedBanks;

  @NonNull
  public final BankCardEditText etBankCardNo;

  @NonNull
  public final LinearLayout layoutCardNo;

  @NonNull
  public final LinearLayout llCardOwnerName;

  @NonNull
  public final LinearLayout llQuickBind;

  @NonNull
  public final TextView tvCardOwnerName;

  @NonNull
  public final TextView tvNewOptionsHint;

  @NonNull
  public final TextView tvOrcScan;

  private LayoutCardNoBinding(@NonNull LinearLayout rootView, @NonNull Button btnHelper,
      @NonNull Button btnNextStep, @NonNull Button btnSupportedBanks,
      @NonNull BankCardEditText etBankCardNo, @NonNull LinearLayout layoutCardNo,
      @NonNull LinearLayout llCardOwnerName, @NonNull LinearLayout llQuickBind,
      @NonNull TextView tvCardOwnerName, @NonNull TextView tvNewOptionsHint,
      @NonNull TextView tvOrcScan) {
    this.rootView = rootView;
    this.btnHelper = btnHelper;
    this.btnNextStep = btnNextStep;
    this.btnSupportedBanks = btnSupportedBanks;
    this.etBankCardNo = etBankCardNo;
    this.layoutCardNo = layoutCardNo;
    this.llCardOwnerName = llCardOwnerName;
    this.llQuickBind = llQuickBind;
    this.tvCardOwnerName = tvCardOwnerName;
    this.tvNewOptionsHint = tvNewOptionsHint;
    this.tvOrcScan = tvOrcScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; without a parent the inflater does not
    // apply the XML root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; it only decides whether addView runs, and
    // that call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_card_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardNoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_helper;
      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest one. For example, a layout lacking both btn_helper and tv_orc_scan reports
      // btn_helper.
      Button btnHelper = rootView.findViewById(id);
      if (btnHelper == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_supported_banks;
      Button btnSupportedBanks = rootView.findViewById(id);
      if (btnSupportedBanks == null) {
        break missingId;
      }

      id = R.id.et_bank_card_no;
      // Assigning to BankCardEditText casts the found view, so the view with this id in the layout
      // must be that class or a subclass.
      BankCardEditText etBankCardNo = rootView.findViewById(id);
      if (etBankCardNo == null) {
        break missingId;
      }

      // The root is cast and reused as layoutCardNo with no id check, so a root of another type
      // throws ClassCastException here, before the remaining lookups run.
      LinearLayout layoutCardNo = (LinearLayout) rootView;

      id = R.id.ll_card_owner_name;
      LinearLayout llCardOwnerName = rootView.findViewById(id);
      if (llCardOwnerName == null) {
        break missingId;
      }

      id = R.id.ll_quick_bind;
      LinearLayout llQuickBind = rootView.findViewById(id);
      if (llQuickBind == null) {
        break missingId;
      }

      id = R.id.tv_card_owner_name;
      TextView tvCardOwnerName = rootView.findViewById(id);
      if (tvCardOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_new_options_hint;
      TextView tvNewOptionsHint = rootView.findViewById(id);
      if (tvNewOptionsHint == null) {
        break missingId;
      }

      id = R.id.tv_orc_scan;
      TextView tvOrcScan = rootView.findViewById(id);
      if (tvOrcScan == null) {
        break missingId;
      }

      // The root is cast again for rootView; both it and layoutCardNo refer to the same view.
      return new LayoutCardNoBinding((LinearLayout) rootView, btnHelper, btnNextStep,
          btnSupportedBanks, etBankCardNo, layoutCardNo, llCardOwnerName, llQuickBind,
          tvCardOwnerName, tvNewOptionsHint, tvOrcScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
