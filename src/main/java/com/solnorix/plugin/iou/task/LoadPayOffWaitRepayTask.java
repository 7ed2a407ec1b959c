/*
 * Loads the billing-cycle (pay-off) wait-repay detail for one repayment id from
 * /app/iou/repayment/pay-off-detail and delivers an IouPayOffWaitRepay.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouPayOffWaitRepay;

/**
 * 账单周期待还详情
 */
public class LoadPayOffWaitRepayTask extends IouTask<IouPayOffWaitRepay> {
    public LoadPayOffWaitRepayTask(Activity activity, String id, HttpCallback<IouPayOffWaitRepay> callback) {
        super(activity, "/app/iou/repayment/pay-off-detail", IouPayOffWaitRepay.class, callback);
        putParam("id", id);
    }
}
