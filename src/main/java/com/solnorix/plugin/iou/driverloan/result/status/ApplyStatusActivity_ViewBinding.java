/*
 * Connects ApplyStatusActivity's seven view fields, including the call button, to the views under
 * a given root, and clears them later. The constructor fills each field by id and required type.
 * unbind drops those references and may run only once.
 */
package com.solnorix.plugin.iou.driverloan.result.status;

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

public class ApplyStatusActivity_ViewBinding implements Unbinder {
  private ApplyStatusActivity target;

  @UiThread
  public ApplyStatusActivity_ViewBinding(ApplyStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view has a different type, so
    // the layout must provide all seven views.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mBtnCall'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStatusActivity target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated unbind fails at the check above.
    this.target = null;

    // Nulling each field lets the activity release its views once unbound, and the call button is
    // cleared along with the rest.
    target.mIvIcon = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLlContent = null;
    target.mBtnCall = null;
  }
}
