/*
 * Wires a bankcard list row's icon and description views into its holder and clears them again
 * later. Binding happens once, in the constructor, and unbind may run only once: a second call
 * throws IllegalStateException.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class BankcardDialog$ViewHolder_ViewBinding implements Unbinder {
  private BankcardDialog.ViewHolder target;

  @UiThread
  public BankcardDialog$ViewHolder_ViewBinding(BankcardDialog.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row view has no view with this id or the view has another type, so
    // the row layout must hold both.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankcardDesc = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_desc, "field 'tvBankcardDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankcardDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail the check above.
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankcardDesc = null;
  }
}
