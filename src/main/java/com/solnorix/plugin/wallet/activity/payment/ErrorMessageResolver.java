/*
 * An instance wrapper that delegates to PaymentErrors.resolveMessage, returning the server's
 * message or the general fallback.
 */
package com.solnorix.plugin.wallet.activity.payment;

/**
 * PaymentErrors under the name the wallet home uses.
 */
public class ErrorMessageResolver {
    public String resolve(String errorCode, String errorMessage) {
        return PaymentErrors.resolveMessage(errorCode, errorMessage);
    }
}
