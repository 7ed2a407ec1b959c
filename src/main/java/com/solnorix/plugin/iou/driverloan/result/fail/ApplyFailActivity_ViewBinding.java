/*
 * Connects ApplyFailActivity's six view fields to the views under a given root, and clears them
 * later. The constructor fills each field by id and required type. unbind drops those references
 * and may run only once.
 */
package com.solnorix.plugin.iou.driverloan.result.fail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BoldTextView;

public class ApplyFailActivity_ViewBinding implements Unbinder {
  private ApplyFailActivity target;

  @UiThread
  public ApplyFailActivity_ViewBinding(ApplyFailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, so the
    // layout must contain all six views.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFailActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind fails fast.
    this.target = null;

    // Nulling the fields lets the activity release its view references after unbinding.
    target.mIvIcon = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLlContent = null;
  }
}
