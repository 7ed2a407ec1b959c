/*
 * Binds the views of the verify-code layout, whose root is a LinearLayout, into one object with a
 * field for each child view. Either inflate overload builds the view tree from
 * R.layout.layout_auth_v2_verify_code and hands the root to bind. bind looks up the agreements
 * view, the next-step button, the code entry view and the tips text by id, and fails on the first
 * one that is absent. The constructor is private and only bind calls it, so every public field is
 * non-null once a binding exists.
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
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;

public final class LayoutAuthV2VerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultipleAgreementView agreementsView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TextView tvTips;

  private LayoutAuthV2VerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleAgreementView agreementsView, @NonNull Button btnNextStep,
      @NonNull IdentifyCodeEditView etIdentifyCode, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.agreementsView = agreementsView;
    this.btnNextStep = btnNextStep;
    this.etIdentifyCode = etIdentifyCode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthV2VerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthV2VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned View is the layout's root, not the parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_auth_v2_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthV2VerifyCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.agreements_view;
      MultipleAgreementView agreementsView = rootView.findViewById(id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutAuthV2VerifyCodeBinding((LinearLayout) rootView, agreementsView, btnNextStep,
          etIdentifyCode, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
