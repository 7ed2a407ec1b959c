/*
 * Tells whether an imprest opening carries the cashier's source value.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.util;

/**
 * Whether the imprest opening was started by the cashier (it then goes on to pay with the IOU).
 */
public final class SourceChecker {
    public static final String PAYMENT_SOURCE = "cashier";

    private SourceChecker() {
    }

    public static boolean isPaymentSource(String source) {
        // The constant comes first, so a null source answers false.
        return PAYMENT_SOURCE.equals(source);
    }
}
