/*
 * Binds the two views of the layout view_modify_bankcard_info_identify_success, a Button and a
 * TextView, to typed fields. Both inflate overloads end in bind, which looks up btn_complete and
 * then tv_success_tips. bind throws a NullPointerException naming the first view that is missing.
 * The single-argument inflate builds a detached tree that the caller must add to a hierarchy
 * itself.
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

public final class ViewModifyBankcardInfoIdentifySuccessBinding implements ViewBinding {
  /**
   * Returned by both getRoot and getRootView; getRoot widens it to View for the ViewBinding
   * contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final TextView tvSuccessTips;

  private ViewModifyBankcardInfoIdentifySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnComplete, @NonNull TextView tvSuccessTips) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.tvSuccessTips = tvSuccessTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    AppMethodBeat.i(823244);
    LinearLayout linearLayout = getRootView();
    AppMethodBeat.o(823244);
    return linearLayout;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifySuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    AppMethodBeat.i(823241);
    // Delegates with a null parent and no attach, so the result has no parent layout parameters.
    ViewModifyBankcardInfoIdentifySuccessBinding inflate = inflate(inflater, null, false);
    AppMethodBeat.o(823241);
    return inflate;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifySuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(823242);
    // attachToRoot stays false, and attaching happens through addView below, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_modify_bankcard_info_identify_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ViewModifyBankcardInfoIdentifySuccessBinding bind = bind(root);
    AppMethodBeat.o(823242);
    return bind;
  }

  @NonNull
  public static ViewModifyBankcardInfoIdentifySuccessBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(823243);
    int id;
    // A null from either lookup breaks out with id still set to the ID just tried, which is then
    // used to build the error message.
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.tv_success_tips;
      TextView tvSuccessTips = rootView.findViewById(id);
      if (tvSuccessTips == null) {
        break missingId;
      }

      // Only reached when both views were found; the root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      ViewModifyBankcardInfoIdentifySuccessBinding viewModifyBankcardInfoIdentifySuccessBinding = new ViewModifyBankcardInfoIdentifySuccessBinding((LinearLayout) rootView,
          btnComplete, tvSuccessTips);
      AppMethodBeat.o(823243);
      return viewModifyBankcardInfoIdentifySuccessBinding;
    }
    // The numeric ID becomes a readable resource name for the message, and o runs before the throw
    // so the trace pair is closed.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(823243);
    throw nullPointerException;
  }
}
