/*
 * Binds the activity_modify_bankcard_info layout to its title bar and its ViewFlipper. Both
 * inflate overloads build the tree and delegate to bind, which checks title_bar first and then
 * view_flipper before calling the private constructor. An instance therefore never holds a null
 * view. AppMethodBeat.i and AppMethodBeat.o calls with matching numbers wrap every method, and the
 * exit call comes before each return or throw.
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

public final class ActivityModifyBankcardInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; held as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Reached only from bind, so both views have already been checked.
   */
  private ActivityModifyBankcardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView titleBar, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(811980);
    LinearLayout root = rootView;
    AppMethodBeat.o(811980);
    return root;
  }

  @NonNull
  public static ActivityModifyBankcardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(811977);
    ActivityModifyBankcardInfoBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(811977);
    return binding;
  }

  @NonNull
  public static ActivityModifyBankcardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(811978);
    // attachToRoot is always false here; attaching, when asked, is done by hand on the next line,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_modify_bankcard_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityModifyBankcardInfoBinding binding = bind(root);
    AppMethodBeat.o(811978);
    return binding;
  }

  @NonNull
  public static ActivityModifyBankcardInfoBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(811979);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in a fixed order, and only the first missing id is ever reported.
      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even when both views
      // were found.
      ActivityModifyBankcardInfoBinding binding = new ActivityModifyBankcardInfoBinding((LinearLayout) rootView, titleBar,
          viewFlipper);
      AppMethodBeat.o(811979);
      return binding;
    }
    // Example: if title_bar is present but view_flipper is absent, the second check breaks out
    // with id equal to R.id.view_flipper, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(811979);
    throw exception;
  }
}
