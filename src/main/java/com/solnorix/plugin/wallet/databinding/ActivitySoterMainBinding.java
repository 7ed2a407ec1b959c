/*
 * Binds the six buttons of the activity_soter_main layout under its LinearLayout root. inflate
 * creates the view tree and bind finds each button by id. Binding fails with a
 * NullPointerException naming the first id it cannot find. The fields are final, so each binding
 * keeps the same six buttons for its whole life.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ActivitySoterMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six button fields refers to a distinct id in the layout; setting a listener on one
   * has no effect on the others.
   */
  @NonNull
  public final Button actionDeleteAsk;

  @NonNull
  public final Button actionDeleteAuthKey;

  @NonNull
  public final Button actionOpenOrCloseFcPay;

  @NonNull
  public final Button actionOpenOrCloseFpPay;

  @NonNull
  public final Button actionUseFcPay;

  @NonNull
  public final Button actionUseFpPay;

  /**
   * Only bind reaches this private constructor, and only after all six lookups succeed, so every
   * button field is non-null.
   */
  private ActivitySoterMainBinding(@NonNull LinearLayout rootView, @NonNull Button actionDeleteAsk,
      @NonNull Button actionDeleteAuthKey, @NonNull Button actionOpenOrCloseFcPay,
      @NonNull Button actionOpenOrCloseFpPay, @NonNull Button actionUseFcPay,
      @NonNull Button actionUseFpPay) {
    this.rootView = rootView;
    this.actionDeleteAsk = actionDeleteAsk;
    this.actionDeleteAuthKey = actionDeleteAuthKey;
    this.actionOpenOrCloseFcPay = actionOpenOrCloseFcPay;
    this.actionOpenOrCloseFpPay = actionOpenOrCloseFpPay;
    this.actionUseFcPay = actionUseFcPay;
    this.actionUseFpPay = actionUseFpPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the LinearLayout that inflate produced or that the caller handed to bind.
    return rootView;
  }

  @NonNull
  public static ActivitySoterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so root is the layout's own top view. Any attachment is
    // done by the explicit addView call after it.
    View root = inflater.inflate(R.layout.activity_soter_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoterMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The buttons are checked in field order. A layout lacking both action_use_fc_pay and
      // action_delete_ask reports action_delete_ask, which is checked first.
      id = R.id.action_delete_ask;
      Button actionDeleteAsk = rootView.findViewById(id);
      if (actionDeleteAsk == null) {
        break missingId;
      }

      id = R.id.action_delete_auth_key;
      Button actionDeleteAuthKey = rootView.findViewById(id);
      if (actionDeleteAuthKey == null) {
        break missingId;
      }

      id = R.id.action_open_or_close_fc_pay;
      Button actionOpenOrCloseFcPay = rootView.findViewById(id);
      if (actionOpenOrCloseFcPay == null) {
        break missingId;
      }

      id = R.id.action_open_or_close_fp_pay;
      Button actionOpenOrCloseFpPay = rootView.findViewById(id);
      if (actionOpenOrCloseFpPay == null) {
        break missingId;
      }

      id = R.id.action_use_fc_pay;
      Button actionUseFcPay = rootView.findViewById(id);
      if (actionUseFcPay == null) {
        break missingId;
      }

      // Only after this sixth lookup succeeds does control leave the block through the return
      // rather than the break.
      id = R.id.action_use_fp_pay;
      Button actionUseFpPay = rootView.findViewById(id);
      if (actionUseFpPay == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type raises
      // ClassCastException.
      return new ActivitySoterMainBinding((LinearLayout) rootView, actionDeleteAsk,
          actionDeleteAuthKey, actionOpenOrCloseFcPay, actionOpenOrCloseFpPay, actionUseFcPay,
          actionUseFpPay);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
