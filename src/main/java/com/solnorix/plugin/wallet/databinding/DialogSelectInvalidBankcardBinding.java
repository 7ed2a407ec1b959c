/*
 * Binds the dialog_select_invalid_bankcard layout to its cancel Button and ListView: the inflate
 * overloads produce the view tree, and bind resolves both views by id. The binding keeps them,
 * with the LinearLayout root, as final fields set once in the private constructor. A missing view
 * ends bind with a NullPointerException carrying its resource name.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class DialogSelectInvalidBankcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ListView lvList;

  private DialogSelectInvalidBankcardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull ListView lvList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.lvList = lvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(819688);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(819688);
    return linearLayout;
  }

  @NonNull
  public static DialogSelectInvalidBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(819685);
    // Delegates with a null parent, so the returned root has no parent and no parent-derived
    // layout params.
    DialogSelectInvalidBankcardBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(819685);
    return r;
  }

  @NonNull
  public static DialogSelectInvalidBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(819686);
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the attachToParent flag alone decides whether addView runs.
    View root = inflater.inflate(R.layout.dialog_select_invalid_bankcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    DialogSelectInvalidBankcardBinding r = bind(root);
    AppMethodBeat.o(819686);
    return r;
  }

  @NonNull
  public static DialogSelectInvalidBankcardBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(819687);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when btn_cancel was found; id now switches to lv_list, so a break here
      // reports that id.
      id = R.id.lv_list;
      ListView lvList = rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed.
      DialogSelectInvalidBankcardBinding r = new DialogSelectInvalidBankcardBinding((LinearLayout) rootView, btnCancel, lvList);
      AppMethodBeat.o(819687);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(819687);
    throw e;
  }
}
