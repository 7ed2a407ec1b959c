/*
 * Binds the use-way dialog's close button and list view from the source view into the dialog and
 * nulls them on unbind. Both views are required, a missing or mistyped one throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class UseWayDialog_ViewBinding implements Unbinder {
  private UseWayDialog target;

  @UiThread
  public UseWayDialog_ViewBinding(UseWayDialog target, View source) {
    this.target = target;

    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseWayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind fail the check instead of running
    // again.
    this.target = null;

    target.mBtnClose = null;
    target.mListView = null;
  }
}
