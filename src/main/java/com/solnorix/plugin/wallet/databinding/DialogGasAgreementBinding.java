/*
 * Wraps the dialog_gas_agreement layout, exposing its agreement view, dismiss image, submit
 * button, code-entry view and two text views as typed final fields. The inflate overloads build
 * the tree and pass it to bind, which looks up each child by id in a fixed order and fails on the
 * first one missing. The root FrameLayout is held twice: privately as rootView for getRoot, and
 * publicly as llRoot. Both fields point to the same object.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;

public final class DialogGasAgreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final TextView msgPhone;

  @NonNull
  public final TextView tvTitle;

  private DialogGasAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull ImageView btnDismiss,
      @NonNull Button btnSubmit, @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull FrameLayout llRoot, @NonNull TextView msgPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnDismiss = btnDismiss;
    this.btnSubmit = btnSubmit;
    this.etIdentifyCode = etIdentifyCode;
    this.llRoot = llRoot;
    this.msgPhone = msgPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGasAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGasAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens through addView below, so the
    // returned view is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_gas_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGasAgreementBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A miss on any lookup jumps past the return to the throw below, with id still holding that
    // view's identifier. For example, a tree lacking et_identify_code passes the first three
    // lookups, then fails and names et_identify_code.
    missingId: {
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      // llRoot is not searched for; it is the root view itself. It therefore needs no null check
      // and cannot trigger the missing-view error, but the cast throws ClassCastException if the
      // root is not a FrameLayout.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.msgPhone;
      TextView msgPhone = rootView.findViewById(id);
      if (msgPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGasAgreementBinding((FrameLayout) rootView, agreementsView, btnDismiss,
          btnSubmit, etIdentifyCode, llRoot, msgPhone, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
