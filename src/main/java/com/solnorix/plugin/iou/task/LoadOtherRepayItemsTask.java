/*
 * Loads one page of early-repayment items for a businessType and delivers them as a
 * List<IouOtherRepayItem>, parsed through a TypeToken so the element type survives.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouOtherRepayItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 提前还款列表，每页 20 条
 */
public class LoadOtherRepayItemsTask extends IouTask<List<IouOtherRepayItem>> {
    public LoadOtherRepayItemsTask(Activity activity, int page, String businessType, HttpCallback<List<IouOtherRepayItem>> callback) {
        super(activity, "/app/iou/repayment/other-list", new TypeToken<List<IouOtherRepayItem>>() {}.getType(), callback);
        putParam("page", page);
        // The page size is fixed here, so every caller gets pages of at most 20 items.
        putParam("pageSize", 20);
        putParam("businessType", businessType);
    }
}
