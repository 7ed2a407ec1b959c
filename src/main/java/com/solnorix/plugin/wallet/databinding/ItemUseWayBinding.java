/*
 * Gives typed access to the one TextView in the item_use_way layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which finds the child by ID once and throws
 * if the layout lacks it. Callers then use tvUseWay and getRoot without searching the tree again.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ItemUseWayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUseWay;

  private ItemUseWayBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvUseWay) {
    this.rootView = rootView;
    this.tvUseWay = tvUseWay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUseWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUseWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so bind always gets the layout's own root and not the parent. When
    // attachToParent is true, parent is dereferenced, so it must not be null.
    View root = inflater.inflate(R.layout.item_use_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUseWayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_use_way;
      // If a view has this ID but is not a TextView, this assignment throws ClassCastException
      // instead of taking the missing-ID path.
      TextView tvUseWay = rootView.findViewById(id);
      if (tvUseWay == null) {
        break missingId;
      }

      return new ItemUseWayBinding((RelativeLayout) rootView, tvUseWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
