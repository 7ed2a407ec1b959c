/*
 * Opens UnionPayAuthActivity with the pay way as its entity, and answers whether that screen came
 * back with RESULT_OK.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import com.solnorix.plugin.wallet.activity.payment.UnionPayAuthActivity;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;

/**
 * SMS: confirm the payment with the code the bank sent; the pay way carries the action data.
 */
public class SmsVerifyAction extends ScreenAction<SubmitPayWay> {

    public SmsVerifyAction(SubmitPayWay payWay) {
        // With null properties, any authOrderNo the screen returns is ignored.
        super(UnionPayAuthActivity.class, payWay, null);
    }
}
