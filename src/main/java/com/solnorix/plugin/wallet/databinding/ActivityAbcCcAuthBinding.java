/*
 * Gives typed access to the three views of the activity_abc_cc_auth layout: a next-step button, a
 * ViewFlipper and a title bar. inflate builds the tree and passes its root to bind, which looks
 * each view up by ID. bind throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never has a null field.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityAbcCcAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityAbcCcAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnNextStep,
      @NonNull ViewFlipper flipper, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.flipper = flipper;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbcCcAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbcCcAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params and attaching happens on the next step; a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_abc_cc_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbcCcAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so breaking out leaves it on the view that was absent;
    // lookups run button, flipper, title bar.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.flipper;
      ViewFlipper flipper = rootView.findViewById(id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAbcCcAuthBinding((LinearLayout) rootView, btnNextStep, flipper, titleBar);
    }
    // getResourceName turns the number into the package:id/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
