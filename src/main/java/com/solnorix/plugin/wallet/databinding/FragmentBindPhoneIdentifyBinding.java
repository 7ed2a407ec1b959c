/*
 * Binds the fragment_bind_phone_identify layout to a bind-phone Button, an IdentifyCodeEditView
 * and a tips TextView: the inflate overloads build the tree and pass the root to bind, which looks
 * the three views up by id in order and returns a binding only when all are found. Otherwise it
 * throws a NullPointerException whose message ends with the name of the first missing id.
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

public final class FragmentBindPhoneIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBindPhone;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TextView tvTips;

  private FragmentBindPhoneIdentifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBindPhone, @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnBindPhone = btnBindPhone;
    this.etIdentifyCode = etIdentifyCode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(819604);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(819604);
    return linearLayout;
  }

  @NonNull
  public static FragmentBindPhoneIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(819601);
    // Delegates with no parent, so the root is returned detached.
    FragmentBindPhoneIdentifyBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(819601);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(819602);
    // With attachToRoot false the parent only provides layout params; attachToParent true requires
    // a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_bind_phone_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    FragmentBindPhoneIdentifyBinding r = bind(root);
    AppMethodBeat.o(819602);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneIdentifyBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(819603);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_bind_phone;
      Button btnBindPhone = rootView.findViewById(id);
      if (btnBindPhone == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      // The id must resolve to an IdentifyCodeEditView; another view class under it throws
      // ClassCastException here instead of the missing-view error.
      IdentifyCodeEditView etIdentifyCode = rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout root to be of that type.
      FragmentBindPhoneIdentifyBinding r = new FragmentBindPhoneIdentifyBinding((LinearLayout) rootView, btnBindPhone, etIdentifyCode,
          tvTips);
      AppMethodBeat.o(819603);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // Closing the trace before the throw keeps this method's entry and exit paired on failure.
    AppMethodBeat.o(819603);
    throw e;
  }
}
