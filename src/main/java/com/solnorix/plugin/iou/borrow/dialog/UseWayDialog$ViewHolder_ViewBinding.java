/*
 * Binds the single text view of a use-way row into its holder and clears it on unbind, which may
 * run only once before throwing IllegalStateException.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class UseWayDialog$ViewHolder_ViewBinding implements Unbinder {
  private UseWayDialog.ViewHolder target;

  @UiThread
  public UseWayDialog$ViewHolder_ViewBinding(UseWayDialog.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no TextView with id tv_use_way.
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseWayDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseWay = null;
  }
}
