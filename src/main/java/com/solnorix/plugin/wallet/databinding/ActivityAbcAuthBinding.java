/*
 * Wraps the views of the activity_abc_auth layout so callers reach them through typed fields
 * instead of repeated lookups. Callers either inflate the layout, which then hands the new root to
 * bind, or pass an already inflated root straight to bind. bind resolves seven child views by ID
 * in a fixed order. If any one is absent, it aborts with a NullPointerException naming that ID, so
 * a finished instance always holds every view. All fields are final and are set once in the
 * private constructor.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankReserveMobileBaseView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityAbcAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TableRow trReserveMobile;

  @NonNull
  public final ReceiveSmsCodeView tvTips;

  @NonNull
  public final BankReserveMobileBaseView viewReserveMobile;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAbcAuthBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull Button btnPay,
      @NonNull IdentifyCodeEditView etIdentifyCode, @NonNull TitleBarView titleBar,
      @NonNull TableRow trReserveMobile, @NonNull ReceiveSmsCodeView tvTips,
      @NonNull BankReserveMobileBaseView viewReserveMobile) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnPay = btnPay;
    this.etIdentifyCode = etIdentifyCode;
    this.titleBar = titleBar;
    this.trReserveMobile = trReserveMobile;
    this.tvTips = tvTips;
    this.viewReserveMobile = viewReserveMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbcAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbcAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params here and the add
    // happens explicitly below; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_abc_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbcAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so on a break that variable names the view that was
    // not found. Checks run in this order and only the first absent view is reported: if both
    // btn_pay and tv_tips are gone, the message names btn_pay.
    missingId: {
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

      // Reached only when all seven lookups returned non-null views.
      return new ActivityAbcAuthBinding((LinearLayout) rootView, agreementsView, btnPay,
          etIdentifyCode, titleBar, trReserveMobile, tvTips, viewReserveMobile);
    }
    // Converts the numeric ID into its full resource name in the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
