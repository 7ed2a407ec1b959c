/*
 * Opens the debit card signing screen with the submit properties, plus the card id and main
 * partner id taken from the payment extension.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import android.app.Activity;

import com.solnorix.plugin.wallet.activity.payment.AbcAuthActivity;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

/**
 * AUTH: sign the saved debit card's channel contract by SMS.
 */
public class AuthAction extends ScreenAction<SubmitProperty> {

    public AuthAction(SubmitProperty properties, PaymentResult.Extension extension) {
        this(AbcAuthActivity.class, properties, extension);
    }

    /**
     * Package-private so AuthCcAction can reuse the same extras with its own screen.
     */
    AuthAction(Class<? extends Activity> screen, SubmitProperty properties, PaymentResult.Extension extension) {
        super(screen, properties, properties);
        // Both fields are read directly, so a null extension throws NullPointerException here.
        extras.putExtra("bankCardId", extension.bankCardId).putExtra("mainPartnerId", extension.mainPartnerId);
    }
}
