/*
 * Gives typed access to the ten views of the activity_pay_three_mobile layout. The inflate
 * overloads produce the root view, and bind resolves each required descendant in turn. Bind either
 * returns a complete binding or throws for the first absent id. Callers then use the public fields
 * directly and getRoot for the LinearLayout root.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class ActivityPayThreeMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the MultipleAgreementView in this layout; like every other field, it is set once by
   * bind and never reassigned.
   */
  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  /**
   * A WalletEditText, a custom view type, not a plain EditText; the field type comes from the
   * class bind casts the lookup to.
   */
  @NonNull
  public final WalletEditText etReservedPhoneNumber;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TableRow trReserveMobile;

  @NonNull
  public final TextView tvBankName;

  /**
   * Despite its tv prefix, this field holds a ReceiveSmsCodeView, because the lookup assigns
   * tv_tips to that type.
   */
  @NonNull
  public final ReceiveSmsCodeView tvTips;

  /**
   * The constructor is private, so no binding exists until bind has found every view. Code holding
   * an instance can therefore read any field without a null check.
   */
  private ActivityPayThreeMobileBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull Button btnPay,
      @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull WalletEditText etReservedPhoneNumber, @NonNull ImageView ivBankIcon,
      @NonNull LinearLayout llBg, @NonNull TitleBarView titleBar,
      @NonNull TableRow trReserveMobile, @NonNull TextView tvBankName,
      @NonNull ReceiveSmsCodeView tvTips) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnPay = btnPay;
    this.etIdentifyCode = etIdentifyCode;
    this.etReservedPhoneNumber = etReservedPhoneNumber;
    this.ivBankIcon = ivBankIcon;
    this.llBg = llBg;
    this.titleBar = titleBar;
    this.trReserveMobile = trReserveMobile;
    this.tvBankName = tvBankName;
    this.tvTips = tvTips;
  }

  /**
   * The returned root is the same view that inflate created or that was passed to bind; the
   * binding never makes a new one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayThreeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and layout params from the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayThreeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, so the returned root stays the layout's own
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_pay_three_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayThreeMobileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // findViewById searches rootView and all of its descendants. A view with a matching id
      // anywhere in the tree satisfies the lookup, even outside the expected position.
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      id = R.id.et_reserved_phone_number;
      WalletEditText etReservedPhoneNumber = rootView.findViewById(id);
      if (etReservedPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      ImageView ivBankIcon = rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      // ll_bg is resolved as a LinearLayout; the assignment forces that type, so a view of another
      // class under this id would fail here with ClassCastException.
      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tr_reserve_mobile;
      TableRow trReserveMobile = rootView.findViewById(id);
      if (trReserveMobile == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = rootView.findViewById(id);
      if (tvBankName == null) {
        break missingId;
      }

      // Because the checks run in order, a layout missing both et_identify_code and tv_tips
      // reports et_identify_code only.
      id = R.id.tv_tips;
      ReceiveSmsCodeView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the inflated or supplied root is a LinearLayout.
      return new ActivityPayThreeMobileBinding((LinearLayout) rootView, agreementsView, btnPay,
          etIdentifyCode, etReservedPhoneNumber, ivBankIcon, llBg, titleBar, trReserveMobile,
          tvBankName, tvTips);
    }
    // getResourceName gives the full resource name for the id, so the message identifies the view
    // in layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
