/*
 * Binds R.layout.activity_web into final fields. bind uses the root itself as llMain and looks up
 * only the progress bar and the title bar, throwing a NullPointerException that names the first
 * missing id. Both inflate overloads end in bind, and each static method pairs AppMethodBeat.i
 * with AppMethodBeat.o on every exit.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull ProgressBar pbProgress, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.pbProgress = pbProgress;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(823006);
    ActivityWebBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(823006);
    return binding;
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when requested,
   * and a true flag requires a non-null parent.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(823007);
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityWebBinding binding = bind(root);
    AppMethodBeat.o(823007);
    return binding;
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(823008);
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The root serves as llMain, so it needs no id lookup and can never be reported missing. A
      // root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout llMain = (LinearLayout) rootView;

      // If pb_progress is absent, the block is left with id set to R.id.pb_progress, and title_bar
      // is never checked.
      id = R.id.pb_progress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Passing llMain twice makes rootView and llMain refer to one view.
      ActivityWebBinding binding = new ActivityWebBinding(llMain, llMain, pbProgress, titleBar);
      AppMethodBeat.o(823008);
      return binding;
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception =
        new NullPointerException("Missing required view with ID: ".concat(missingId));
    // Closes the trace entry before throwing.
    AppMethodBeat.o(823008);
    throw exception;
  }
}
