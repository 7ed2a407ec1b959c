/*
 * Binds the fragment_bind_phone_check_password layout to a next-step Button, a password EditText
 * and a ReactiveTextView: inflate builds the tree, bind finds the three views by id and constructs
 * the binding, and getRoot returns the LinearLayout root. bind either returns a complete binding
 * or throws, so a binding never holds a null view. Each method opens and closes an AppMethodBeat
 * trace with the same number.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.ReactiveTextView;

public final class FragmentBindPhoneCheckPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ReactiveTextView tvForgetPwd;

  private FragmentBindPhoneCheckPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull EditText etPassword,
      @NonNull ReactiveTextView tvForgetPwd) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etPassword = etPassword;
    this.tvForgetPwd = tvForgetPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(822465);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(822465);
    return linearLayout;
  }

  @NonNull
  public static FragmentBindPhoneCheckPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(822462);
    FragmentBindPhoneCheckPasswordBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(822462);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneCheckPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(822463);
    // The parent only supplies layout params here, since attachToRoot is false; attachToParent
    // true with a null parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.fragment_bind_phone_check_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    FragmentBindPhoneCheckPasswordBinding r = bind(root);
    AppMethodBeat.o(822463);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneCheckPasswordBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(822464);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips construction and falls through to the error path,
    // with id left at the failing lookup.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      // tv_forget_pwd must resolve to a ReactiveTextView; a view of another class under this id
      // throws ClassCastException on assignment.
      ReactiveTextView tvForgetPwd = rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      FragmentBindPhoneCheckPasswordBinding r = new FragmentBindPhoneCheckPasswordBinding((LinearLayout) rootView, btnNextStep, etPassword,
          tvForgetPwd);
      AppMethodBeat.o(822464);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(822464);
    throw e;
  }
}
