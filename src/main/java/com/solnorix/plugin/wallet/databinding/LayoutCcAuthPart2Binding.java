/*
 * Binds the second part of the card authorization layout, rooted in a TableLayout. It holds
 * agreements, a code entry view, a reserved-mobile row and view, and a tips view. Inflation from
 * R.layout.layout_cc_auth_part2 ends in bind, which resolves five children by id and fails on the
 * first one that is absent. Several ids here, such as agreements_view, et_identify_code and
 * tv_tips, also appear in the verify-code binding, but each binding only searches its own root.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankReserveMobileBaseView;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;
import com.solnorix.plugin.wallet.view.ReceiveSmsCodeView;

public final class LayoutCcAuthPart2Binding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TableRow trReserveMobile;

  @NonNull
  public final ReceiveSmsCodeView tvTips;

  @NonNull
  public final BankReserveMobileBaseView viewReserveMobile;

  private LayoutCcAuthPart2Binding(@NonNull TableLayout rootView,
      @NonNull MultipleAgreementView agreementsView,
      @NonNull IdentifyCodeEditView etIdentifyCode, @NonNull TableRow trReserveMobile,
      @NonNull ReceiveSmsCodeView tvTips,
      @NonNull BankReserveMobileBaseView viewReserveMobile) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.etIdentifyCode = etIdentifyCode;
    this.trReserveMobile = trReserveMobile;
    this.tvTips = tvTips;
    this.viewReserveMobile = viewReserveMobile;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCcAuthPart2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCcAuthPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_cc_auth_part2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCcAuthPart2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      id = R.id.tr_reserve_mobile;
      TableRow trReserveMobile = rootView.findViewById(id);
      if (trReserveMobile == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // tv_tips is cast to ReceiveSmsCodeView here, while the verify-code binding reads the same
      // id as a TextView. Each layout must hold a view of the type its own binding expects.
      ReceiveSmsCodeView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_reserve_mobile;
      BankReserveMobileBaseView viewReserveMobile = rootView.findViewById(id);
      if (viewReserveMobile == null) {
        break missingId;
      }

      // The root must be a TableLayout or this cast throws ClassCastException.
      return new LayoutCcAuthPart2Binding((TableLayout) rootView, agreementsView, etIdentifyCode,
          trReserveMobile, tvTips, viewReserveMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
