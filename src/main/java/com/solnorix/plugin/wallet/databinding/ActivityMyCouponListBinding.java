/*
 * Binds the activity_my_coupon_list layout to a FixedIndicatorView, a title bar and a
 * ScrollViewPager. The inflate overloads build the tree and forward the root to bind. bind checks
 * indicator_view, then title_bar, then view_pager, and constructs the binding only when all three
 * are present. On the first absent id it throws NullPointerException with that id's resource name.
 * Matching AppMethodBeat.i and AppMethodBeat.o calls wrap each method, with the exit call placed
 * before each return or throw.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.viewpager.FixedIndicatorView;
import com.solnorix.plugin.wallet.view.viewpager.ScrollViewPager;

public final class ActivityMyCouponListBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out, as the ViewBinding interface expects.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixedIndicatorView indicatorView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Private, so every instance comes from bind with all three views already verified non-null.
   */
  private ActivityMyCouponListBinding(@NonNull LinearLayout rootView,
      @NonNull FixedIndicatorView indicatorView, @NonNull TitleBarView titleBar,
      @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    AppMethodBeat.i(822939);
    LinearLayout root = rootView;
    AppMethodBeat.o(822939);
    return root;
  }

  @NonNull
  public static ActivityMyCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(822936);
    ActivityMyCouponListBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(822936);
    return binding;
  }

  @NonNull
  public static ActivityMyCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(822937);
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind depends on when it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_my_coupon_list, parent, false);
    // A true flag with a null parent throws here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityMyCouponListBinding binding = bind(root);
    AppMethodBeat.o(822937);
    return binding;
  }

  @NonNull
  public static ActivityMyCouponListBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(822938);
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The order of checks decides which id is reported. If both indicator_view and view_pager
      // were missing, only indicator_view would be named.
      id = R.id.indicator_view;
      FixedIndicatorView indicatorView = (FixedIndicatorView) rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view under this id that is not a ScrollViewPager throws ClassCastException instead of
      // the missing-view error.
      ScrollViewPager viewPager = (ScrollViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      ActivityMyCouponListBinding binding = new ActivityMyCouponListBinding((LinearLayout) rootView, indicatorView,
          titleBar, viewPager);
      AppMethodBeat.o(822938);
      return binding;
    }
    // Example: with indicator_view found and title_bar absent, id holds R.id.title_bar when the
    // block is left, so the message names title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(822938);
    throw exception;
  }
}
