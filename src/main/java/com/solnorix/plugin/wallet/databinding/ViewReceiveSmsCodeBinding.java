/*
 * Binds the view_receive_sms_code layout, which is inflated straight into a caller's parent, to
 * two text views. inflate attaches the layout to the parent, then bind searches that parent for
 * both ids in order. It throws, naming the first id missing.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewReceiveSmsCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNotReceiveVerifyCode;

  @NonNull
  public final TextView tvSendTip;

  private ViewReceiveSmsCodeBinding(@NonNull View rootView,
      @NonNull TextView tvNotReceiveVerifyCode, @NonNull TextView tvSendTip) {
    this.rootView = rootView;
    this.tvNotReceiveVerifyCode = tvNotReceiveVerifyCode;
    this.tvSendTip = tvSendTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiveSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Since the annotation is not enforced at run time, a null parent is rejected here rather than
    // failing inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_receive_sms_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReceiveSmsCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Setting id before each lookup means that if tv_not_receive_verify_code is found but
    // tv_send_tip is not, id is R.id.tv_send_tip when the block is left.
    missingId: {
      id = R.id.tv_not_receive_verify_code;
      TextView tvNotReceiveVerifyCode = rootView.findViewById(id);
      if (tvNotReceiveVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_send_tip;
      TextView tvSendTip = rootView.findViewById(id);
      if (tvSendTip == null) {
        break missingId;
      }

      return new ViewReceiveSmsCodeBinding(rootView, tvNotReceiveVerifyCode, tvSendTip);
    }
    // Only reached through a break; the resource name makes the missing view identifiable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
