/*
 * Connects UploadIdPhotoActivity's four annotated fields to views found by id inside source;
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind clears the same
 * fields and the target reference, and a second call throws IllegalStateException because the
 * target is already null.
 */
package com.solnorix.plugin.iou.driverloan.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class UploadIdPhotoActivity_ViewBinding implements Unbinder {
  private UploadIdPhotoActivity target;

  @UiThread
  public UploadIdPhotoActivity_ViewBinding(UploadIdPhotoActivity target, View source) {
    this.target = target;

    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTip'", TextView.class);
    target.mIvIdPositive = Utils.findRequiredViewAsType(source, R.id.iv_id_positive, "field 'mIvIdPositive'", ImageView.class);
    target.mIvIdNegative = Utils.findRequiredViewAsType(source, R.id.iv_id_negative, "field 'mIvIdNegative'", ImageView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadIdPhotoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, and this is what makes a repeat call hit the check
    // above.
    this.target = null;

    target.mTvTip = null;
    target.mIvIdPositive = null;
    target.mIvIdNegative = null;
    target.mBtnSubmit = null;
  }
}
