/*
 * Loads one page of repayment records for a businessType and delivers them as a
 * List<IouRepaymentRecord>, parsed through a TypeToken so the element type survives.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouRepaymentRecord;

import java.util.List;

/**
 * 还款记录，每页 20 条
 */
public class LoadRepaymentRecordTask extends IouTask<List<IouRepaymentRecord>> {
    public LoadRepaymentRecordTask(Activity activity, int page, String businessType,
                                   HttpCallback<List<IouRepaymentRecord>> callback) {
        super(activity, "/app/iou/repayment/record-list", new TypeToken<List<IouRepaymentRecord>>() {}.getType(), callback);
        putParam("page", page);
        // Fixed at 20, the same size LoadOtherRepayItemsTask uses; page is sent exactly as the
        // caller counts it.
        putParam("pageSize", 20);
        putParam("businessType", businessType);
    }
}
