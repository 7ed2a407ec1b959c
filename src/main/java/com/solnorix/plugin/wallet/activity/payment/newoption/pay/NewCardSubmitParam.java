/*
 * Response body of the new-card pay call made by PaymentPresenter.submitForPay.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.pay;

/**
 * The answer to paying with a new card: the card added and the pay's verify code.
 */
public class NewCardSubmitParam {
    public String cardId;
    public String verifyCode;
}
