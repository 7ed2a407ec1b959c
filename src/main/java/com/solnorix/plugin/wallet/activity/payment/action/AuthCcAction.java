/*
 * Reuses AuthAction's card id and main partner id extras, swapping in the credit card signing
 * screen.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import com.solnorix.plugin.wallet.activity.payment.AbcCcAuthActivity;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

/**
 * AUTH_CC: sign the saved credit card with its validity, CVV and an SMS code.
 */
public class AuthCcAction extends AuthAction {

    public AuthCcAction(SubmitProperty properties, PaymentResult.Extension extension) {
        super(AbcCcAuthActivity.class, properties, extension);
    }
}
