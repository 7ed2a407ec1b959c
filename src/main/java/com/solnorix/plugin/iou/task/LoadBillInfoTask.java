/*
 * Loads the summary of all pending bills with no parameters and parses it as AllRepaymentBillInfo.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.AllRepaymentBillInfo;

/**
 * 全部待还账单汇总
 */
public class LoadBillInfoTask extends IouTask<AllRepaymentBillInfo> {
    public LoadBillInfoTask(Activity activity, HttpCallback<AllRepaymentBillInfo> callback) {
        super(activity, "/app/iou/bill/summary", AllRepaymentBillInfo.class, callback);
    }
}
