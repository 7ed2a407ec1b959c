package com.solnorix.plugin.iou.risk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.cashloan.CashLoanChecker;
import com.solnorix.plugin.iou.risk.source.DataSource;

/**
 * Runs the CashLoanChecker gate and only then uploads risk data through RiskDataUploader.
 */
public class RiskDataCollector {

    private CashLoanChecker cashLoanChecker;

    public void collect(@NonNull Activity activity,
                        @NonNull String scene,
                        @NonNull final HttpCallback<Void> callback,
                        @Nullable DataSource... dataSources) {
        // Created on first use and reused for later calls on the same collector.
        if (cashLoanChecker == null) {
            cashLoanChecker = new CashLoanChecker();
        }

        // When the check fails nothing is collected or uploaded, and the caller still gets
        // onSuccess(null).
        if (!cashLoanChecker.check(activity)) {
            callback.onSuccess(null);
            return;
        }

        // No logType is passed here, so uploads from this path never carry one.
        RiskDataUploader.upload(activity, scene, null, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onSuccess(aVoid);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        }, dataSources);
    }
}
