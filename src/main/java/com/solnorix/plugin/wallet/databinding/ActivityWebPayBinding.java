/*
 * Binds R.layout.activity_web_pay into final fields, following the same steps as the other
 * bindings. The root is reused as llMain without a lookup, and only pb_progress and title_bar are
 * searched for. A missing view ends in a NullPointerException naming its id, and every static
 * method records AppMethodBeat.i on entry and AppMethodBeat.o before each return or throw.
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

public final class ActivityWebPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: it holds the very root view that rootView holds.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityWebPayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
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
   * No parent is given, so the root is inflated without container layout params and left
   * unattached.
   */
  @NonNull
  public static ActivityWebPayBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(820695);
    ActivityWebPayBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(820695);
    return binding;
  }

  /**
   * The parent is used for layout params only; when attachToParent is true the root is added
   * afterwards, and parent must then be non-null or addView throws.
   */
  @NonNull
  public static ActivityWebPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(820696);
    View root = inflater.inflate(R.layout.activity_web_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityWebPayBinding binding = bind(root);
    AppMethodBeat.o(820696);
    return binding;
  }

  @NonNull
  public static ActivityWebPayBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(820697);
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The cast comes first, so a non-LinearLayout root throws ClassCastException before either
      // lookup, while the root itself is never treated as missing.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.pb_progress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      // This is reached only if pb_progress was found, so at most one missing id is ever reported.
      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as llMain.
      ActivityWebPayBinding binding = new ActivityWebPayBinding(llMain, llMain, pbProgress, titleBar);
      AppMethodBeat.o(820697);
      return binding;
    }
    // Maps the numeric id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception =
        new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit marker is written before the throw to keep the trace balanced.
    AppMethodBeat.o(820697);
    throw exception;
  }
}
