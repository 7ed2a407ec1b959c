/*
 * Carries the order data string handed unchanged to the bank's app by AbcBankAppPay.
 */
package com.solnorix.plugin.wallet.abcbank;

/**
 * The order data the bank's app pays.
 */
public class AbcPayParam {
    public final String orderData;

    public AbcPayParam(String orderData) {
        this.orderData = orderData;
    }
}
