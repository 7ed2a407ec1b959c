/*
 * Requests one monthly bill from the detail path, sending year and month as int parameters, and
 * parses the reply into IouBillDetail for the callback.
 */
package com.solnorix.plugin.iou.billdetail.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.billdetail.model.IouBillDetail;
import com.solnorix.plugin.iou.task.IouTask;

/**
 * 月账单详情；year、month 不大于 0 时为当期账单
 */
public class LoadBillDetailTask extends IouTask<IouBillDetail> {
    public LoadBillDetailTask(Activity activity, int year, int month, HttpCallback<IouBillDetail> callback) {
        super(activity, "/app/iou/bill/detail", IouBillDetail.class, callback);
        putParam("year", year);
        putParam("month", month);
    }
}
