/*
 * Queries the loan-purpose options from /app/pay/query-loan-use-scene, outside the /app/iou paths
 * the other tasks use, and delivers an IouCashLoanUseScene.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanUseScene;

/**
 * 借款用途
 */
public class UseSceneTask extends IouTask<IouCashLoanUseScene> {
    public UseSceneTask(Activity activity, HttpCallback<IouCashLoanUseScene> callback) {
        super(activity, "/app/pay/query-loan-use-scene", IouCashLoanUseScene.class, callback);
    }
}
