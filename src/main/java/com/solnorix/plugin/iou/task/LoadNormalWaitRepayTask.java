/*
 * Loads the installment wait-repay detail for one repayment id from
 * /app/iou/repayment/normal-detail and passes the parsed IouNormalWaitRepay to the callback.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouNormalWaitRepay;

/**
 * 分期待还详情
 */
public class LoadNormalWaitRepayTask extends IouTask<IouNormalWaitRepay> {
    public LoadNormalWaitRepayTask(Activity activity, String id, HttpCallback<IouNormalWaitRepay> callback) {
        super(activity, "/app/iou/repayment/normal-detail", IouNormalWaitRepay.class, callback);
        putParam("id", id);
    }
}
