/*
 * Starts a payment in the bank's app through PayApp and turns the string answer into
 * PayWayListener callbacks for PayWayType.NJABCAPPPAY. The started and received flags let a caller
 * tell, after the user returns, whether an answer ever came back. Each startAbcPay call resets
 * that state for a new attempt.
 */
package com.solnorix.plugin.wallet.abcbank;

import android.app.Activity;

import android.arch.lifecycle.LifecycleObserver;

import com.solnorix.plugin.wallet.listener.PayWayListener;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.stub.payapp.PayApp;

/**
 * Pays through the bank's own app (NJABCAPPPAY_SDK).
 */
public class AbcBankAppPay implements LifecycleObserver {
    private final Activity activity;
    private final PayWayListener listener;
    private boolean started;
    private boolean received;

    public AbcBankAppPay(Activity activity, PayWayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startAbcPay(Activity activity, AbcPayParam param) {
        // Marking started and clearing received here makes notReceiveResult true from now until
        // the PayApp callback runs.
        started = true;
        received = false;
        listener.onStart(PayWayType.NJABCAPPPAY);
        PayApp.pay(activity, "abcbank", param.orderData, answer -> {
            // received is set before the listener runs, so notReceiveResult is already false
            // during any listener callback.
            received = true;
            if ("success".equals(answer)) {
                listener.onSuccess(PayWayType.NJABCAPPPAY);
            } else if ("cancel".equals(answer)) {
                listener.onCancel(PayWayType.NJABCAPPPAY);
            } else {
                listener.onFail(PayWayType.NJABCAPPPAY, "PAY_APP_FAIL", answer);
            }
        });
    }

    /**
     * True when the user came back from the bank's app without an answer.
     */
    public boolean notReceiveResult() {
        return started && !received;
    }
}
