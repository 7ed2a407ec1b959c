/*
 * Typed view binding for the activity_aml_update_id_photo_v2 layout, holding its LinearLayout
 * root, the next-step button, the title bar and the view flipper. The inflate overloads inflate
 * the layout without attaching it, add it to the parent by hand when asked, and pass the root to
 * bind. bind looks up each required child and either builds the binding or throws if one is
 * absent.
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

public final class ActivityAmlUpdateIdPhotoV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivityAmlUpdateIdPhotoV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull TitleBarView titleBar,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.titleBar = titleBar;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmlUpdateIdPhotoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmlUpdateIdPhotoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_aml_update_id_photo_v2, parent, false);
    if (attachToParent) {
      // Because the view was inflated with attach set to false, root is the inflated view, not the
      // parent. If attachToParent is true and parent is null, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmlUpdateIdPhotoV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check. Breaking out of the block therefore leaves
    // id set to the first missing view, which the error message then names.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = (Button) rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ActivityAmlUpdateIdPhotoV2Binding((LinearLayout) rootView, btnNextStep, titleBar,
          viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
