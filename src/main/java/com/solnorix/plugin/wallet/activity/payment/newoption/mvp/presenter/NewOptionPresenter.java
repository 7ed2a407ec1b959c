/*
 * Adds nothing to PaymentPresenter. Building one still makes it the given step's presenter,
 * through the parent constructor.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.mvp.presenter;

import com.solnorix.plugin.wallet.activity.payment.newoption.BaseNewOptionFragment;

/**
 * The card-number step's presenter (card check, card photo): the calls are PaymentPresenter's.
 */
public class NewOptionPresenter extends PaymentPresenter {
    public NewOptionPresenter(BaseNewOptionFragment view) {
        super(view);
    }
}
