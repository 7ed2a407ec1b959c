/*
 * Asks /app/iou/repayment/home for the driver repayment home data of one businessType and hands
 * the parsed DriverRepaymentInfo to the callback; the businessType string is sent as given.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.DriverRepaymentInfo;

/**
 * 司机还款首页
 */
public class LoadDriverRepaymentTask extends IouTask<DriverRepaymentInfo> {
    public LoadDriverRepaymentTask(Activity activity, String businessType, HttpCallback<DriverRepaymentInfo> callback) {
        super(activity, "/app/iou/repayment/home", DriverRepaymentInfo.class, callback);
        putParam("businessType", businessType);
    }
}
