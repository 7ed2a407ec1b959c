/*
 * Finds the dialog's add-card row, list, close button and supported-banks button in the source
 * view and stores them in the dialog's fields; unbind nulls those fields. Every view is required,
 * so a layout that lacks an id or holds the wrong type makes construction throw. unbind works once
 * and throws IllegalStateException on a second call.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.wallet.R;

public class BankcardDialog_ViewBinding implements Unbinder {
  private BankcardDialog target;

  @UiThread
  public BankcardDialog_ViewBinding(BankcardDialog target, View source) {
    this.target = target;

    // The source hierarchy must contain all four ids with these exact view types.
    target.mLlAddBankcard = Utils.findRequiredViewAsType(source, R.id.ll_add_bankcard, "field 'mLlAddBankcard'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    target.mBtnSupportedBanks = Utils.findRequiredViewAsType(source, R.id.btn_supported_banks, "field 'mBtnSupportedBanks'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankcardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind fails the check instead of
    // nulling the fields again.
    this.target = null;

    target.mLlAddBankcard = null;
    target.mListView = null;
    target.mBtnClose = null;
    target.mBtnSupportedBanks = null;
  }
}
