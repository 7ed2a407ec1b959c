/*
 * Binds the activity_modify_bankcard_info_identify layout to the same two view ids that
 * ActivityModifyBankcardInfoBinding uses, title_bar and view_flipper, but inflates its own layout
 * resource. The inflate overloads create the tree and pass it to bind. bind resolves both views in
 * order, throws NullPointerException naming the first missing id, and otherwise builds the binding
 * through the private constructor. Every method is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls that share one number.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityModifyBankcardInfoIdentifyBinding implements ViewBinding {
  /**
   * The root is not public; callers get it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityModifyBankcardInfoIdentifyBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView titleBar, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(824221);
    LinearLayout root = rootView;
    AppMethodBeat.o(824221);
    return root;
  }

  @NonNull
  public static ActivityModifyBankcardInfoIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, so there are no parent-derived layout params and
    // nothing is attached.
    AppMethodBeat.i(824218);
    ActivityModifyBankcardInfoIdentifyBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(824218);
    return binding;
  }

  @NonNull
  public static ActivityModifyBankcardInfoIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(824219);
    // With parent non-null, its layout params shape the root even though the inflater does not
    // attach it.
    View root = inflater.inflate(R.layout.activity_modify_bankcard_info_identify, parent, false);
    if (attachToParent) {
      // Attaching by hand here requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    ActivityModifyBankcardInfoIdentifyBinding binding = bind(root);
    AppMethodBeat.o(824219);
    return binding;
  }

  @NonNull
  public static ActivityModifyBankcardInfoIdentifyBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(824220);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.title_bar;
      // Casting the lookup result means a view of another type under this id throws
      // ClassCastException rather than being treated as missing.
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      ActivityModifyBankcardInfoIdentifyBinding binding = new ActivityModifyBankcardInfoIdentifyBinding((LinearLayout) rootView,
          titleBar, viewFlipper);
      AppMethodBeat.o(824220);
      return binding;
    }
    // getResourceName turns the failed id into its readable resource name for the message. For
    // example, an absent title_bar stops the block at the first check and the message names
    // title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(824220);
    throw exception;
  }
}
