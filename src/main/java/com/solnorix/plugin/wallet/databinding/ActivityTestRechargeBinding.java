/*
 * Binds the activity_test_recharge layout, a LinearLayout with an AmountEditText, a ListView, a
 * TitleBarView and a TextView, to final typed fields. Both inflate overloads end in bind, which
 * looks up the four children in order and throws on the first missing one, so a binding never
 * holds a null view.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.AmountEditText;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AmountEditText etAmount;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTest;

  private ActivityTestRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull AmountEditText etAmount, @NonNull ListView lvList,
      @NonNull TitleBarView titleBar, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.lvList = lvList;
    this.titleBar = titleBar;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. When attachToParent is true the
    // root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_test_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestRechargeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first null lookup, which skips construction. et_amount is
    // checked first, so it is the one reported when it and any later view are both missing.
    missingId: {
      id = R.id.et_amount;
      AmountEditText etAmount = (AmountEditText) rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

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

      id = R.id.tv_test;
      TextView tvTest = (TextView) rootView.findViewById(id);
      if (tvTest == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTestRechargeBinding((LinearLayout) rootView, etAmount, lvList,
          titleBar, tvTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
