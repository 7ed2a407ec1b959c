/*
 * Binds the fragment_bind_phone_current layout to its bind-phone Button and TextView under a
 * LinearLayout root: inflate produces the tree, bind resolves the two views by id, and the private
 * constructor stores them in final fields. A missing view makes bind throw a NullPointerException
 * carrying its resource name instead of returning.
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

public final class FragmentBindPhoneCurrentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBindPhone;

  @NonNull
  public final TextView tvBindPhone;

  private FragmentBindPhoneCurrentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBindPhone, @NonNull TextView tvBindPhone) {
    this.rootView = rootView;
    this.btnBindPhone = btnBindPhone;
    this.tvBindPhone = tvBindPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(816896);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(816896);
    return linearLayout;
  }

  @NonNull
  public static FragmentBindPhoneCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(816893);
    // Equivalent to the three-argument inflate with a null parent and no attachment.
    FragmentBindPhoneCurrentBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(816893);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(816894);
    // Passing parent with attachToRoot false gives the root parent-based layout params but leaves
    // attaching to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_bind_phone_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    FragmentBindPhoneCurrentBinding r = bind(root);
    AppMethodBeat.o(816894);
    return r;
  }

  @NonNull
  public static FragmentBindPhoneCurrentBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(816895);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btn_bind_phone is looked up first; if it is missing, tv_bind_phone is never searched and
      // the error names btn_bind_phone.
      id = R.id.btn_bind_phone;
      Button btnBindPhone = rootView.findViewById(id);
      if (btnBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = rootView.findViewById(id);
      if (tvBindPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      FragmentBindPhoneCurrentBinding r = new FragmentBindPhoneCurrentBinding((LinearLayout) rootView, btnBindPhone, tvBindPhone);
      AppMethodBeat.o(816895);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The trace is closed before the throw, matching the exit recorded on the success path.
    AppMethodBeat.o(816895);
    throw e;
  }
}
