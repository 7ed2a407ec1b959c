/*
 * Binds UploadResultActivity's view fields for ButterKnife. The constructor finds each required
 * view in source, casts it to the field's type and wires btn_complete to onViewClicked through a
 * debouncing listener. unbind nulls those fields and detaches the listener. The description
 * strings name the field and method for the error that ButterKnife throws when a required view is
 * missing or has the wrong type.
 */
package com.solnorix.plugin.wallet.activity.aml;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class UploadResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws IllegalStateException.
   */
  private UploadResultActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View btnCompleteView;

  @UiThread
  public UploadResultActivity_ViewBinding(final UploadResultActivity target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mTvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'mTvThird'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    btnCompleteView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
    // onViewClicked cannot start two activities from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mTvThird = null;
    target.mBtnComplete = null;
    target.mScrollView = null;

    // Detaching the listener drops its reference to the activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
