/*
 * Starts a payment through PayApp with the "ccbbank" channel. It reports start, success, cancel or
 * failure to a PayWayListener, always as PayWayType.MOBILE_BANK.
 */
package com.solnorix.plugin.wallet.zhangyin.ccbbank;

import android.app.Activity;

import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.stub.payapp.PayApp;

/**
 * Pays through the CCB mobile bank app.
 */
public class CcbBankPayHelper {
    private PayWayListener listener;

    public void pay(Activity activity, String orderData, PayWayListener listener) {
        // The listener is stored so that release can cut off callbacks that arrive later. It must
        // be non-null, because onStart is called on it at once.
        this.listener = listener;
        listener.onStart(PayWayType.MOBILE_BANK);
        PayApp.pay(activity, "ccbbank", orderData, answer -> {
            PayWayListener l = this.listener;
            if (l == null) {
                return;
            }
            if ("success".equals(answer)) {
                l.onSuccess(PayWayType.MOBILE_BANK);
            } else if ("cancel".equals(answer)) {
                l.onCancel(PayWayType.MOBILE_BANK);
            } else {
                // Any other answer, null included, is reported as a failure with the code
                // "PAY_APP_FAIL" and the raw answer as the message.
                l.onFail(PayWayType.MOBILE_BANK, "PAY_APP_FAIL", answer);
            }
        });
    }

    public void onResume() {
    }

    public void release() {
        // After this call, any answer from PayApp is ignored.
        listener = null;
    }
}
