/*
 * Binds the activity_add_bank_card layout to typed fields: an add button, a card number field, a
 * mobile field, a title bar, and text views for ID number and real name. Either inflate path ends
 * in bind, which checks each child ID in turn. It throws a NullPointerException with the resource
 * name of the first absent one. Because construction is reachable only after all six lookups
 * succeed, every public field is non-null.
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
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class ActivityAddBankCardBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after a LinearLayout cast; a different root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddBankCard;

  @NonNull
  public final BankCardEditText etBankCardNo;

  @NonNull
  public final WalletEditText etMobile;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvRealName;

  /**
   * Private, so outside code can only obtain a fully resolved instance through bind or inflate.
   */
  private ActivityAddBankCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddBankCard, @NonNull BankCardEditText etBankCardNo,
      @NonNull WalletEditText etMobile, @NonNull TitleBarView titleBar, @NonNull TextView tvIdNo,
      @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.btnAddBankCard = btnAddBankCard;
    this.etBankCardNo = etBankCardNo;
    this.etMobile = etMobile;
    this.titleBar = titleBar;
    this.tvIdNo = tvIdNo;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attaching under this method's control; with
    // attachToParent true the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBankCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip construction with a single break, leaving id
    // set to the ID that failed. For example, a layout lacking et_mobile passes two checks, stops
    // at the third and reports that ID.
    missingId: {
      id = R.id.btn_add_bank_card;
      Button btnAddBankCard = rootView.findViewById(id);
      if (btnAddBankCard == null) {
        break missingId;
      }

      id = R.id.et_bank_card_no;
      BankCardEditText etBankCardNo = rootView.findViewById(id);
      if (etBankCardNo == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      WalletEditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      TextView tvIdNo = rootView.findViewById(id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      return new ActivityAddBankCardBinding((LinearLayout) rootView, btnAddBankCard, etBankCardNo,
          etMobile, titleBar, tvIdNo, tvRealName);
    }
    // Resolves the failing numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
