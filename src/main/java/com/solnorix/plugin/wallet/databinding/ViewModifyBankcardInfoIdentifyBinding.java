/*
 * Binds the three views of the layout view_modify_bankcard_info_identify to typed fields: a
 * Button, an IdentifyCodeEditView and a TextView. inflate builds the layout and passes its root to
 * bind, and bind can also be called on an existing tree. Lookups run in the order btn_confirm,
 * et_identify_code, tv_tips, and the first absent view ends binding with a NullPointerException
 * carrying its resource name.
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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.IdentifyCodeEditView;

public final class ViewModifyBankcardInfoIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Typed as IdentifyCodeEditView, so the layout's et_identify_code element must be that class or
   * a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TextView tvTips;

  private ViewModifyBankcardInfoIdentifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etIdentifyCode = etIdentifyCode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    AppMethodBeat.i(821769);
    LinearLayout linearLayout = getRootView();
    AppMethodBeat.o(821769);
    return linearLayout;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(821766);
    // Equivalent to calling the three-argument overload with no parent; the returned root is
    // detached and lacks parent layout parameters.
    ViewModifyBankcardInfoIdentifyBinding inflate = inflate(inflater, null, false);
    AppMethodBeat.o(821766);
    return inflate;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(821767);
    // Passing false keeps parent only as a source of layout parameters. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_modify_bankcard_info_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ViewModifyBankcardInfoIdentifyBinding bind = bind(root);
    AppMethodBeat.o(821767);
    return bind;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifyBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(821768);
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID of the missing view
    // for the message below.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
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

      // The root is cast to LinearLayout only here, so a different root type fails with
      // ClassCastException rather than with the missing-view error.
      ViewModifyBankcardInfoIdentifyBinding viewModifyBankcardInfoIdentifyBinding = new ViewModifyBankcardInfoIdentifyBinding((LinearLayout) rootView,
          btnConfirm, etIdentifyCode, tvTips);
      AppMethodBeat.o(821768);
      return viewModifyBankcardInfoIdentifyBinding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // o is called on this path too, so every exit from bind closes the trace pair opened at entry.
    AppMethodBeat.o(821768);
    throw nullPointerException;
  }
}
