/*
 * Submits a cash loan application with amount, product, bank card number, bank name and usage.
 * With a Void result type, callers only learn whether it succeeded.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

/**
 * 现金贷提交借款申请
 */
public class CashLoanUserApplyTask extends IouTask<Void> {
    public CashLoanUserApplyTask(Activity activity, double amount, String productId, String bankCardNo, String bankName, String usage, HttpCallback<Void> callback) {
        super(activity, "/app/iou/cash-loan/user-apply", Void.class, callback);
        putParam("amount", amount);
        putParam("productId", productId);
        putParam("bankCardNo", bankCardNo);
        putParam("bankName", bankName);
        putParam("usage", usage);
    }
}
