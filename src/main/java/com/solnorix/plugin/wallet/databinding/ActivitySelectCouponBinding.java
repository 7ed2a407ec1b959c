/*
 * Binds the activity_select_coupon layout to a ListView and a title bar, using the same two ids as
 * ActivityPosNotifyListBinding but inflating a different layout. The inflate overloads produce the
 * root and hand it to bind. bind resolves lv_list and then title_bar and fails on the first absent
 * one with a NullPointerException that names it. AppMethodBeat.i and AppMethodBeat.o calls with
 * one shared number bracket every method, and the exit call runs on both the return and the throw
 * path.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivitySelectCouponBinding implements ViewBinding {
  /**
   * Private field served through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Only bind calls this, so neither view argument can be null.
   */
  private ActivitySelectCouponBinding(@NonNull LinearLayout rootView, @NonNull ListView lvList,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(823613);
    LinearLayout root = rootView;
    AppMethodBeat.o(823613);
    return root;
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached and gets no parent-based layout
    // params.
    AppMethodBeat.i(823610);
    ActivitySelectCouponBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(823610);
    return binding;
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(823611);
    // Supplying parent here, even without attaching, lets the inflater give the root layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.activity_select_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivitySelectCouponBinding binding = bind(root);
    AppMethodBeat.o(823611);
    return binding;
  }

  @NonNull
  public static ActivitySelectCouponBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(823612);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.lv_list;
      // A view of a different type under lv_list makes this cast throw ClassCastException rather
      // than reaching the missing-view path.
      ListView lvList = (ListView) rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout for this cast.
      ActivitySelectCouponBinding binding = new ActivitySelectCouponBinding((LinearLayout) rootView, lvList,
          titleBar);
      AppMethodBeat.o(823612);
      return binding;
    }
    // Example: if lv_list is absent, the block is left at the first check and the message names
    // lv_list; title_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(823612);
    throw exception;
  }
}
