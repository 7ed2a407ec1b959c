/*
 * Submits the cash-loan supplementary-information form, sending every form entry as its own
 * parameter, and delivers a CashLoanSupplementaryInfoResult.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.CashLoanSupplementaryInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交补充信息表单
 */
public class SubmitSupplementaryInfoTask extends IouTask<CashLoanSupplementaryInfoResult> {
    public SubmitSupplementaryInfoTask(Activity activity, HashMap<String, Object> form,
                                       HttpCallback<CashLoanSupplementaryInfoResult> callback) {
        super(activity, "/app/iou/cash-loan/submit-supplementary-info", CashLoanSupplementaryInfoResult.class, callback);
        // Keys become parameter names verbatim; HashMap gives no order, so parameters are added in
        // no set order, and an empty form adds none.
        for (Map.Entry<String, Object> field : form.entrySet()) {
            putParam(field.getKey(), field.getValue());
        }
    }
}
