/*
 * Opens the add-mobile screen with the submit properties. Unlike AuthAction, which copies two
 * fields, it passes the whole payment extension as one extra.
 */
package com.solnorix.plugin.wallet.activity.payment.action;

import com.solnorix.plugin.wallet.activity.payment.addmobile.AddThreeMobileActivity;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

/**
 * AUTH_THREE_ELE: add the card's reserved mobile and confirm it by SMS.
 */
public class AuthThreeElementsAction extends ScreenAction<SubmitProperty> {

    public AuthThreeElementsAction(SubmitProperty properties, PaymentResult.Extension extension) {
        super(AddThreeMobileActivity.class, properties, properties);
        extras.putExtra("extension", extension);
    }
}
