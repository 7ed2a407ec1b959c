/*
 * Requests the cash-loan application status and credit line, sending no parameters of its own, and
 * delivers the parsed IouCashLoanStatus.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;

/**
 * 现金贷申请状态与额度
 */
public class LoanStatusTask extends IouTask<IouCashLoanStatus> {
    public LoanStatusTask(Activity activity, HttpCallback<IouCashLoanStatus> callback) {
        super(activity, "/app/iou/cash-loan/status", IouCashLoanStatus.class, callback);
    }
}
