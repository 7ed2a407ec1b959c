/*
 * Binds the term dialog's list view and close button from the source view into the dialog and
 * nulls them on unbind. Both are required, so a missing or mistyped view throws during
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

public class TermDialog_ViewBinding implements Unbinder {
  private TermDialog target;

  @UiThread
  public TermDialog_ViewBinding(TermDialog target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails the check above.
    this.target = null;

    target.mListView = null;
    target.mBtnClose = null;
  }
}
