/*
 * Binds the activity_pos_notify_list layout to its ListView and title bar. Both inflate overloads
 * inflate without attaching, optionally add the root to the given parent, and pass it to bind.
 * bind finds lv_list and then title_bar, throws NullPointerException naming the first one absent,
 * and otherwise builds the binding through the private constructor. Each method is wrapped in
 * AppMethodBeat.i and AppMethodBeat.o calls with a shared number, and the exit call comes before
 * any return or throw.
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

public final class ActivityPosNotifyListBinding implements ViewBinding {
  /**
   * Only readable through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TitleBarView titleBar;

  /**
   * Reached only from bind, after both views are confirmed present.
   */
  private ActivityPosNotifyListBinding(@NonNull LinearLayout rootView, @NonNull ListView lvList,
      @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(819198);
    LinearLayout root = rootView;
    AppMethodBeat.o(819198);
    return root;
  }

  @NonNull
  public static ActivityPosNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(819195);
    ActivityPosNotifyListBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(819195);
    return binding;
  }

  @NonNull
  public static ActivityPosNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(819196);
    // attachToRoot is false so the returned view is the layout root itself, not the parent. That
    // root is what bind casts.
    View root = inflater.inflate(R.layout.activity_pos_notify_list, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityPosNotifyListBinding binding = bind(root);
    AppMethodBeat.o(819196);
    return binding;
  }

  @NonNull
  public static ActivityPosNotifyListBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(819197);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // lv_list is checked before title_bar, so if both are absent only lv_list is reported.
      id = R.id.lv_list;
      ListView lvList = (ListView) rootView.findViewById(id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; any other root type throws
      // ClassCastException.
      ActivityPosNotifyListBinding binding = new ActivityPosNotifyListBinding((LinearLayout) rootView, lvList,
          titleBar);
      AppMethodBeat.o(819197);
      return binding;
    }
    // Example: with lv_list found and title_bar absent, id holds R.id.title_bar and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(819197);
    throw exception;
  }
}
