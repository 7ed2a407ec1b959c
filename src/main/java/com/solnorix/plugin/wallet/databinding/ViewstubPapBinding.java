/*
 * Binds the layout viewstub_pap, whose root LinearLayout serves both as the binding root and as
 * llPap, together with the CheckedTextView cb_pap. Unlike the other bindings here, bind performs a
 * single lookup, so the only missing-view error it can raise names cb_pap.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class ViewstubPapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * As a CheckedTextView it carries its own checked state, which callers read or change through
   * this reference.
   */
  @NonNull
  public final CheckedTextView cbPap;

  /**
   * Always the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llPap;

  private ViewstubPapBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView cbPap,
      @NonNull LinearLayout llPap) {
    this.rootView = rootView;
    this.cbPap = cbPap;
    this.llPap = llPap;
  }

  @Override
  @NonNull
  public View getRoot() {
    AppMethodBeat.i(811904);
    LinearLayout linearLayout = getRootView();
    AppMethodBeat.o(811904);
    return linearLayout;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewstubPapBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(811901);
    ViewstubPapBinding inflate = inflate(inflater, null, false);
    AppMethodBeat.o(811901);
    return inflate;
  }

  @NonNull
  public static ViewstubPapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(811902);
    // attachToRoot is false so that addView alone attaches the root; attachToParent true with a
    // null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.viewstub_pap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ViewstubPapBinding bind = bind(root);
    AppMethodBeat.o(811902);
    return bind;
  }

  @NonNull
  public static ViewstubPapBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(811903);
    // Looked up before the root is cast, so a layout without cb_pap reports the missing ID even if
    // its root is not a LinearLayout.
    CheckedTextView cbPap = rootView.findViewById(R.id.cb_pap);
    if (cbPap == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cb_pap);
      NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
      AppMethodBeat.o(811903);
      throw nullPointerException;
    }

    // The root layout itself is the ll_pap view
    LinearLayout llPap = (LinearLayout) rootView;

    // The root and llPap refer to one view, so changes made through either field affect the same
    // LinearLayout.
    ViewstubPapBinding viewstubPapBinding = new ViewstubPapBinding((LinearLayout) rootView, cbPap, llPap);
    AppMethodBeat.o(811903);
    return viewstubPapBinding;
  }
}
