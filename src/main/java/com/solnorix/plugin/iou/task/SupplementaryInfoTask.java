/*
 * Requests the cash-loan supplementary information, sending no parameters of its own, and delivers
 * the parsed SupplementaryInfo.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.SupplementaryInfo;

/**
 * 现金贷补充信息
 */
public class SupplementaryInfoTask extends IouTask<SupplementaryInfo> {
    public SupplementaryInfoTask(Activity activity, HttpCallback<SupplementaryInfo> callback) {
        super(activity, "/app/iou/cash-loan/supplementary-info", SupplementaryInfo.class, callback);
    }
}
