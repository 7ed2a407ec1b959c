/*
 * Sends the bill repayment request to the create-order path with year, month, pay type and coupon
 * number, and delivers the parsed RepaymentOrder to the callback.
 */
package com.solnorix.plugin.iou.billdetail.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.billdetail.model.RepaymentOrder;
import com.solnorix.plugin.iou.task.IouTask;

/**
 * 账单还款订单：payType 为 ALL_PAY（全部待还）或 BILL_PAY（年月指定的账单）
 */
public class CreatePayAllOrderTask extends IouTask<RepaymentOrder> {
    public CreatePayAllOrderTask(Activity activity, String year, String month, String payType, String couponNo,
                                 HttpCallback<RepaymentOrder> callback) {
        super(activity, "/app/iou/bill/create-order", RepaymentOrder.class, callback);
        // Year and month are strings here, while the detail task takes them as ints.
        putParam("year", year);
        putParam("month", month);
        putParam("payType", payType);
        putParam("couponNo", couponNo);
    }
}
