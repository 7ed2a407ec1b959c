/*
 * Fetches one tab of IOU orders, sending the tab index as type (0 for all), and delivers the
 * parsed List<IouOrder> to the callback.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouOrder;

import java.util.List;

/**
 * 借条订单，type 为订单类型页签的序号（0 全部）
 */
public class LoadIouOrdersTask extends IouTask<List<IouOrder>> {
    public LoadIouOrdersTask(Activity activity, int type, HttpCallback<List<IouOrder>> callback) {
        // The anonymous TypeToken subclass keeps the List<IouOrder> element type at runtime, which
        // a plain class literal cannot carry.
        super(activity, "/app/iou/order-list", new TypeToken<List<IouOrder>>() {}.getType(), callback);
        putParam("type", type);
    }
}
