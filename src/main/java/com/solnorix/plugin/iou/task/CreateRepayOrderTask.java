/*
 * Creates a repayment order from a repay number and the bills to repay, both sent as strings as
 * given, and parses the reply as IouRepaymentOrder.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouRepaymentOrder;

/**
 * 创建还款订单：repayNo 为订单/借款编号，repayItems 为要还的账单
 */
public class CreateRepayOrderTask extends IouTask<IouRepaymentOrder> {
    public CreateRepayOrderTask(Activity activity, String repayNo, String repayItems, HttpCallback<IouRepaymentOrder> callback) {
        super(activity, "/app/iou/repayment/create-order", IouRepaymentOrder.class, callback);
        putParam("repayNo", repayNo);
        putParam("repayItems", repayItems);
    }
}
