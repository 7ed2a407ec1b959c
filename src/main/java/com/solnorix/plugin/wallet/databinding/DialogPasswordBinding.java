/*
 * Binds the dialog_password layout to a cancel ImageButton and an InputPasswordView: inflate
 * creates the view tree and passes its root to bind, which looks up the two views by id in order
 * and builds the binding, or throws a NullPointerException naming the first missing id. getRoot
 * exposes the root as a LinearLayout.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.InputPasswordView;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final InputPasswordView inputPasswordView;

  private DialogPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCancel,
      @NonNull InputPasswordView inputPasswordView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.inputPasswordView = inputPasswordView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(823340);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(823340);
    return linearLayout;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(823337);
    DialogPasswordBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(823337);
    return r;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(823338);
    // Supplying the parent with attachToRoot false lets it shape the root's layout params without
    // attaching it; the optional attach happens next.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    DialogPasswordBinding r = bind(root);
    AppMethodBeat.o(823338);
    return r;
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(823339);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // btn_cancel is checked first, so if both views are missing the error names btn_cancel.
      id = R.id.btn_cancel;
      ImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.input_password_view;
      // The lookup is assigned to the InputPasswordView type, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view error.
      InputPasswordView inputPasswordView = rootView.findViewById(id);
      if (inputPasswordView == null) {
        break missingId;
      }

      DialogPasswordBinding r = new DialogPasswordBinding((LinearLayout) rootView, btnCancel,
          inputPasswordView);
      AppMethodBeat.o(823339);
      return r;
    }
    // getResourceName turns the stored int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(823339);
    throw e;
  }
}
