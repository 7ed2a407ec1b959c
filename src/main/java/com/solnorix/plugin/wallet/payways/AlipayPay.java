/*
 * Pays an order through the pay app registered as alipay, reporting start, success, cancel or
 * failure to the listener under the ALIPAY pay way.
 */
package com.solnorix.plugin.wallet.payways;

import android.app.Activity;

import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;

public class AlipayPay {
    private final Activity activity;
    private final ThirdPartyPay pay;

    public AlipayPay(Activity activity, PayWayListener listener) {
        this.activity = activity;
        this.pay = new ThirdPartyPay(listener);
    }

    public void pay(String orderData) {
        pay.pay(activity, PayWayType.ALIPAY, "alipay", orderData);
    }
}
