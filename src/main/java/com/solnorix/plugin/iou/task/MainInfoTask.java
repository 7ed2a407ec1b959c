/*
 * Requests the driver cash-loan home information, sending no parameters of its own, and delivers
 * the parsed IouCashLoanMainInfo.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanMainInfo;

/**
 * 司机现金贷首页信息
 */
public class MainInfoTask extends IouTask<IouCashLoanMainInfo> {
    public MainInfoTask(Activity activity, HttpCallback<IouCashLoanMainInfo> callback) {
        super(activity, "/app/iou/cash-loan/main-info", IouCashLoanMainInfo.class, callback);
    }
}
