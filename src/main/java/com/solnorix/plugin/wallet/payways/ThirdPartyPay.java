/*
 * Marks a payment as waiting, tells the listener it started, then maps the pay app's one answer to
 * a success, cancel or fail call.
 */
package com.solnorix.plugin.wallet.payways;

import android.app.Activity;

import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.stub.payapp.PayApp;

/**
 * Hands the server's order data to a pay app and reports its answer ("success", "cancel" or an
 * error message) to the listener.
 */
class ThirdPartyPay {
    private final PayWayListener listener;
    private boolean waitingResult;

    ThirdPartyPay(PayWayListener listener) {
        this.listener = listener;
    }

    void pay(Activity activity, final PayWayType type, String app, String orderData) {
        waitingResult = true;
        listener.onStart(type);
        PayApp.pay(activity, app, orderData, answer -> {
            // Cleared before the listener runs, so a listener that asks isWaitingResult already
            // sees false.
            waitingResult = false;
            if ("success".equals(answer)) {
                listener.onSuccess(type);
            } else if ("cancel".equals(answer)) {
                listener.onCancel(type);
            } else {
                // Any other answer, null included, becomes a failure with code PAY_APP_FAIL and
                // the answer as its message.
                listener.onFail(type, "PAY_APP_FAIL", answer);
            }
        });
    }

    boolean isWaitingResult() {
        return waitingResult;
    }
}
