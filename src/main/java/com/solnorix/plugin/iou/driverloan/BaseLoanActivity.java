/*
 * Sends every pre-step check of the loan screens through one RiskDataCollector, made on first use,
 * passing a scene name and the caller's callback. runPreCheck, checkLoanAuth and runProductCheck
 * all delegate to runWithCheck and differ only in the strings they pass.
 */
package com.solnorix.plugin.iou.driverloan;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.risk.RiskDataCollector;
import com.solnorix.plugin.wallet.base.BaseActivity;

/**
 * Base of the driver-loan screens. Before a loan step is sent, {@link #runWithCheck} runs the
 * loan gate and uploads the risk data for the step's scene; the step goes on from the callback.
 */
public abstract class BaseLoanActivity extends BaseActivity {

    private RiskDataCollector riskDataCollector;

    /**
     * @param scene the risk scene of this step
     * @param page  the page asking, for the record
     */
    public void runWithCheck(HttpCallback<Void> callback, String scene, String page) {
        // The collector is made on the first check and then reused for every later check on this
        // page.
        if (riskDataCollector == null) {
            riskDataCollector = new RiskDataCollector();
        }
        // When scene is null, the page name is used as the scene; runPreCheck passes the page for
        // both, so its scene is always the page.
        riskDataCollector.collect(this, scene != null ? scene : page, callback);
    }

    public void runPreCheck(HttpCallback<Void> callback, String page) {
        runWithCheck(callback, page, page);
    }

    public void checkLoanAuth(HttpCallback<Void> callback, String scene, String page) {
        runWithCheck(callback, scene, page);
    }

    public void runProductCheck(HttpCallback<Void> callback, String scene, String page) {
        runWithCheck(callback, scene, page);
    }
}
