/*
 * Binds the activity_open_imprest1 layout, which exposes no child views, so the binding carries
 * only its LinearLayout root. inflate creates the tree and bind wraps the root directly, without
 * any findViewById calls.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ActivityOpenImprest1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityOpenImprest1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenImprest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenImprest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_imprest1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenImprest1Binding bind(@NonNull View rootView) {
    // No lookups follow, so nothing else would dereference rootView. A null root would pass the
    // cast silently, so this explicit check makes it fail at bind time instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityOpenImprest1Binding((LinearLayout) rootView);
  }
}
