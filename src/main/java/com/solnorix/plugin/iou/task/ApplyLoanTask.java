/*
 * Posts the chosen amount, product and coupon to the apply endpoint. The String result type makes
 * IouTask hand back the raw data as the prompt text.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

/**
 * 选定金额与借款方式；结果为提示语（可为空）
 */
public class ApplyLoanTask extends IouTask<String> {
    public ApplyLoanTask(Activity activity, double amount, String productId, String couponNo, HttpCallback<String> callback) {
        super(activity, "/app/iou/cash-loan/apply", String.class, callback);
        putParam("amount", amount);
        putParam("productId", productId);
        putParam("couponNo", couponNo);
    }
}
