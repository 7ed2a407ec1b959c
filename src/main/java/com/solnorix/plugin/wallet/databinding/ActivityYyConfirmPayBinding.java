/*
 * Binds the ten views of R.layout.activity_yy_confirm_pay into typed, final fields. inflate builds
 * the layout and passes the root to bind. bind looks each view up by id in a fixed order, creates
 * the binding only when all are present, and otherwise throws a NullPointerException naming the
 * first missing id. Each static factory brackets its body with AppMethodBeat.i and AppMethodBeat.o
 * under one id, and the exit call comes before every return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankReserveMobileBaseView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityYyConfirmPayBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final EditText etCreditCardCvv;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  /**
   * Typed as TableRow, as are llTermOfValidity and trReserveMobile, so callers get a TableRow
   * despite the ll prefix.
   */
  @NonNull
  public final TableRow llCvv;

  @NonNull
  public final TableRow llTermOfValidity;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TableRow trReserveMobile;

  /**
   * Typed as EditText, so it accepts input; the field type follows the layout, not the tv prefix.
   */
  @NonNull
  public final EditText tvTermOfValidity;

  /**
   * Typed as the custom ReceiveSmsCodeView.
   */
  @NonNull
  public final ReceiveSmsCodeView tvTips;

  @NonNull
  public final BankReserveMobileBaseView viewReserveMobile;

  /**
   * Private, so instances exist only through bind, after each reference has been checked non-null.
   */
  private ActivityYyConfirmPayBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull EditText etCreditCardCvv, @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull TableRow llCvv, @NonNull TableRow llTermOfValidity, @NonNull TitleBarView titleBar,
      @NonNull TableRow trReserveMobile, @NonNull EditText tvTermOfValidity,
      @NonNull ReceiveSmsCodeView tvTips, @NonNull BankReserveMobileBaseView viewReserveMobile) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.etCreditCardCvv = etCreditCardCvv;
    this.etIdentifyCode = etIdentifyCode;
    this.llCvv = llCvv;
    this.llTermOfValidity = llTermOfValidity;
    this.titleBar = titleBar;
    this.trReserveMobile = trReserveMobile;
    this.tvTermOfValidity = tvTermOfValidity;
    this.tvTips = tvTips;
    this.viewReserveMobile = viewReserveMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params apply and the root is not attached.
   */
  @NonNull
  public static ActivityYyConfirmPayBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(824228);
    ActivityYyConfirmPayBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(824228);
    return binding;
  }

  /**
   * The root is inflated unattached with parent supplying layout params, then added by hand if
   * requested, so bind gets the layout root and not the parent.
   */
  @NonNull
  public static ActivityYyConfirmPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(824229);
    View root = inflater.inflate(R.layout.activity_yy_confirm_pay, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityYyConfirmPayBinding binding = bind(root);
    AppMethodBeat.o(824229);
    return binding;
  }

  /**
   * Works on any root whose subtree holds the ten ids, but the final cast to LinearLayout throws
   * ClassCastException for other root types.
   */
  @NonNull
  public static ActivityYyConfirmPayBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(824230);
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    // The lookups run in field order and stop at the first null. For example, if tv_tips is
    // missing, the eight earlier lookups succeed, id holds R.id.tv_tips, and view_reserve_mobile
    // is never searched for.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.et_credit_card_cvv;
      EditText etCreditCardCvv = rootView.findViewById(id);
      if (etCreditCardCvv == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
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

      id = R.id.tv_term_of_validity;
      EditText tvTermOfValidity = rootView.findViewById(id);
      if (tvTermOfValidity == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ReceiveSmsCodeView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_reserve_mobile;
      BankReserveMobileBaseView viewReserveMobile = rootView.findViewById(id);
      if (viewReserveMobile == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      ActivityYyConfirmPayBinding binding = new ActivityYyConfirmPayBinding((LinearLayout) rootView,
          btnPay, etCreditCardCvv, etIdentifyCode, llCvv, llTermOfValidity, titleBar,
          trReserveMobile, tvTermOfValidity, tvTips, viewReserveMobile);
      // The exit marker comes before the return so the trace pairs it with the entry call.
      AppMethodBeat.o(824230);
      return binding;
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception =
        new NullPointerException("Missing required view with ID: ".concat(missingId));
    // Recorded before the throw so a failed bind still closes its trace entry.
    AppMethodBeat.o(824230);
    throw exception;
  }
}
