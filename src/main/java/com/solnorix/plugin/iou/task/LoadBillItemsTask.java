/*
 * Loads one page of pending bills, sending the page with a fixed page size of 20, and parses the
 * reply as a list through a TypeToken.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.AllRepaymentBillItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 全部待还账单，每页 20 条
 */
public class LoadBillItemsTask extends IouTask<List<AllRepaymentBillItem>> {
    public LoadBillItemsTask(Activity activity, int page, HttpCallback<List<AllRepaymentBillItem>> callback) {
        super(activity, "/app/iou/bill/list", new TypeToken<List<AllRepaymentBillItem>>() {}.getType(), callback);
        putParam("page", page);
        putParam("pageSize", 20);
    }
}
