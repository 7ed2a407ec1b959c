/*
 * Wraps the dialog_account_choose layout in typed view references: the inflate overloads build the
 * view tree and pass its root to bind, which finds the dismiss button, list and title by id and
 * either returns a binding holding them or throws, naming the first id not found. AppMethodBeat.i
 * and o bracket each method for method tracing, with one number per method.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class DialogAccountChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private DialogAccountChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDismiss,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(823411);
    LinearLayout linearLayout = rootView;
    AppMethodBeat.o(823411);
    return linearLayout;
  }

  @NonNull
  public static DialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(823408);
    DialogAccountChooseBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(823408);
    return r;
  }

  @NonNull
  public static DialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(823409);
    // The parent is passed with attachToRoot false, so it only supplies layout params; attaching
    // is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    DialogAccountChooseBinding r = bind(root);
    AppMethodBeat.o(823409);
    return r;
  }

  @NonNull
  public static DialogAccountChooseBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(823410);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing: if
    // btn_dismiss is found but rv_list is not, the message reports rv_list.
    missingId: {
      id = R.id.btn_dismiss;
      TextView btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      DialogAccountChooseBinding r = new DialogAccountChooseBinding((LinearLayout) rootView, btnDismiss, rvList, tvTitle);
      AppMethodBeat.o(823410);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // Recording the trace exit before throwing keeps the i/o pair balanced on the failure path.
    AppMethodBeat.o(823410);
    throw e;
  }
}
