/*
 * Binds the view_title_bar layout, whose root is a RelativeLayout, to typed fields for that root
 * and five of its children. inflate builds the layout, adds it to a parent only when asked, and
 * then binds the new root. bind resolves the fields in declaration order and fills titleBarBg from
 * the root itself, not by id. The first required child that is missing ends binding with an
 * exception that names it.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnActivityBack;

  @NonNull
  public final LinearLayout llLeftContainer;

  @NonNull
  public final LinearLayout llRightContainer;

  /**
   * Refers to the same RelativeLayout as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final RelativeLayout titleBarBg;

  @NonNull
  public final TextView tvTitleBarTitle;

  /**
   * Typed as plain View, so any kind of view with id view_divider satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ViewTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnActivityBack, @NonNull LinearLayout llLeftContainer,
      @NonNull LinearLayout llRightContainer, @NonNull RelativeLayout titleBarBg,
      @NonNull TextView tvTitleBarTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnActivityBack = btnActivityBack;
    this.llLeftContainer = llLeftContainer;
    this.llRightContainer = llRightContainer;
    this.titleBarBg = titleBarBg;
    this.tvTitleBarTitle = tvTitleBarTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so the returned view is the layout's
    // RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.view_title_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each lookup records its id first, so a break out of the block leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.btn_activity_back;
      ImageButton btnActivityBack = rootView.findViewById(id);
      if (btnActivityBack == null) {
        break missingId;
      }

      id = R.id.ll_left_container;
      LinearLayout llLeftContainer = rootView.findViewById(id);
      if (llLeftContainer == null) {
        break missingId;
      }

      id = R.id.ll_right_container;
      LinearLayout llRightContainer = rootView.findViewById(id);
      if (llRightContainer == null) {
        break missingId;
      }

      // The cast comes after the three container lookups, so a missing ll_right_container is
      // reported before a wrong root type can throw ClassCastException.
      RelativeLayout titleBarBg = (RelativeLayout) rootView;

      id = R.id.tv_title_bar_title;
      TextView tvTitleBarTitle = rootView.findViewById(id);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ViewTitleBarBinding((RelativeLayout) rootView, btnActivityBack, llLeftContainer,
          llRightContainer, titleBarBg, tvTitleBarTitle, viewDivider);
    }
    // Reached only after a break; getResourceName expands the stored id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
