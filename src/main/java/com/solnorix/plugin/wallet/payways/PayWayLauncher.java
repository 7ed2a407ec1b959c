/*
 * Passes the bank form URL to ThirdPartyPay as the order data for the PAYECO app, so the listener
 * hears start and then success, cancel or failure.
 */
package com.solnorix.plugin.wallet.payways;

import android.app.Activity;

import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;

/**
 * Opens a bank's form page (PAYECO) for an order the server made and reports how the user left it.
 */
public final class PayWayLauncher {
    private PayWayLauncher() {
    }

    public static void launch(Activity activity, String bankFormUrl, PayWayListener listener) {
        new ThirdPartyPay(listener).pay(activity, PayWayType.PAYECO, "PAYECO", bankFormUrl);
    }
}
