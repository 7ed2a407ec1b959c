/*
 * Wires TestPaymentCreateInstantTradeActivity's four EditText fields and its confirm button from
 * the inflated view; each findRequired call fails at bind time if its id is missing or has the
 * wrong type. The button is kept in a field so that unbind can detach its click listener.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.solnorix.plugin.wallet.R;

public class TestPaymentCreateInstantTradeActivity_ViewBinding implements Unbinder {
  private TestPaymentCreateInstantTradeActivity target;

  private View confirmButton;

  @UiThread
  public TestPaymentCreateInstantTradeActivity_ViewBinding(final TestPaymentCreateInstantTradeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtSource = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_source, "field 'mEtSource'", EditText.class);
    target.mEtSellerId = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_seller_id, "field 'mEtSellerId'", EditText.class);
    target.mEtGoodsDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_goods_desc, "field 'mEtGoodsDesc'", EditText.class);
    target.mEtAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_confirm, "method 'createOrder'");
    confirmButton = view;
    // DebouncingOnClickListener turns rapid repeated taps into a single createOrder call, which
    // keeps a double tap from sending two order requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaymentCreateInstantTradeActivity target = this.target;
    // The first unbind sets target to null before clearing the fields and the listener, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSource = null;
    target.mEtSellerId = null;
    target.mEtGoodsDesc = null;
    target.mEtAmount = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
