/*
 * Opens the credit card supplement screen with the chosen pay way and no further properties, hence
 * the null second argument.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import com.solnorix.plugin.wallet.activity.payment.cc.SupplementCcInfoActivity;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;

/**
 * CREDIT_CARD_PAY: supplement the credit card's validity and CVV; the screen pays with them.
 */
public class CreditCardPayAction extends ScreenAction<SubmitPayWay> {

    public CreditCardPayAction(SubmitPayWay payWay) {
        super(SupplementCcInfoActivity.class, payWay, null);
    }
}
