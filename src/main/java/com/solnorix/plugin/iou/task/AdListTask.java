/*
 * Requests one page of ads, sending the given page with a fixed page size of 7, and parses the
 * reply as a list.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouAdModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 首页广告，每页 7 行，page 从 0 开始
 */
public class AdListTask extends IouTask<List<IouAdModel>> {
    public AdListTask(Activity activity, int page, HttpCallback<List<IouAdModel>> callback) {
        // The anonymous TypeToken keeps the IouAdModel element type, which a plain class literal
        // would lose.
        super(activity, "/app/iou/cash-loan/ad-list", new TypeToken<List<IouAdModel>>() {}.getType(), callback);
        putParam("page", page);
        putParam("pageSize", 7);
    }
}
