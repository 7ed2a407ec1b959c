/*
 * Gives typed, non-null access to the five views of the activity_iou_pay_check_identify_code
 * layout: a confirm button, an IdentifyCodeEditView, a title bar and two text views. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up each view by id and
 * builds the binding through the private constructor. bind can also be called on a tree inflated
 * elsewhere. Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same
 * number, and the exit call runs before every return or throw.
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
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityIouPayCheckIdentifyCodeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which is what ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final IdentifyCodeEditView etIdentifyCode;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUnreceivedCode;

  /**
   * Private, so every instance comes from bind after all five lookups have returned non-null
   * views.
   */
  private ActivityIouPayCheckIdentifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull IdentifyCodeEditView etIdentifyCode,
      @NonNull TitleBarView titleBar, @NonNull TextView tvTips,
      @NonNull TextView tvUnreceivedCode) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etIdentifyCode = etIdentifyCode;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
    this.tvUnreceivedCode = tvUnreceivedCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(819341);
    LinearLayout root = rootView;
    AppMethodBeat.o(819341);
    return root;
  }

  @NonNull
  public static ActivityIouPayCheckIdentifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(819338);
    ActivityIouPayCheckIdentifyCodeBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(819338);
    return binding;
  }

  @NonNull
  public static ActivityIouPayCheckIdentifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(819339);
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without attaching it yet. parent may be null only when attachToParent is
    // false, because the addView call below needs it.
    View root = inflater.inflate(R.layout.activity_iou_pay_check_identify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityIouPayCheckIdentifyCodeBinding binding = bind(root);
    AppMethodBeat.o(819339);
    return binding;
  }

  @NonNull
  public static ActivityIouPayCheckIdentifyCodeBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(819340);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      // A view with this id that is not a Button makes the cast throw ClassCastException, so the
      // missing-view report below is never reached.
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_identify_code;
      IdentifyCodeEditView etIdentifyCode = (IdentifyCodeEditView) rootView.findViewById(id);
      if (etIdentifyCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = (TextView) rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_unreceived_code;
      TextView tvUnreceivedCode = (TextView) rootView.findViewById(id);
      if (tvUnreceivedCode == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      ActivityIouPayCheckIdentifyCodeBinding binding = new ActivityIouPayCheckIdentifyCodeBinding((LinearLayout) rootView, btnConfirm, etIdentifyCode,
          titleBar, tvTips, tvUnreceivedCode);
      AppMethodBeat.o(819340);
      return binding;
    }
    // Example: if the layout has btn_confirm but no et_identify_code, the second lookup returns
    // null and id still holds R.id.et_identify_code. The message then names that id's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // Exiting before the throw keeps the trace pair balanced on the failure path too.
    AppMethodBeat.o(819340);
    throw exception;
  }
}
