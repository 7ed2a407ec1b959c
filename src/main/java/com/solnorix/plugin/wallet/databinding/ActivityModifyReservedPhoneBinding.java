/*
 * Gives typed access to the reserved-phone layout: a LinearLayout root with a next-step button, a
 * WalletEditText phone field, a title bar and a tips text view. inflate builds the tree and calls
 * bind, which looks up the four children in a fixed order. At the first missing child, bind throws
 * a NullPointerException naming its resource. Fields are final, so later changes to the hierarchy
 * do not update them.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class ActivityModifyReservedPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextStep;

  /**
   * The lookup casts to WalletEditText at runtime, so a view with this id but another class throws
   * a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final WalletEditText etPhoneNumber;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvTips;

  private ActivityModifyReservedPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNextStep, @NonNull WalletEditText etPhoneNumber,
      @NonNull TitleBarView titleBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.etPhoneNumber = etPhoneNumber;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyReservedPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyReservedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_modify_reserved_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyReservedPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order is btn_next_step, et_phone_number, title_bar, tv_tips. For example, if both
    // title_bar and tv_tips are missing, the error names title_bar.
    missingId: {
      id = R.id.btn_next_step;
      Button btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      WalletEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed, so a missing child is reported before a root
      // that is not a LinearLayout.
      return new ActivityModifyReservedPhoneBinding((LinearLayout) rootView, btnNextStep,
          etPhoneNumber, titleBar, tvTips);
    }
    // id still holds the failing lookup, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
