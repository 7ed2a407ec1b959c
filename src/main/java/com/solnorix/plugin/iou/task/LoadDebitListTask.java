/*
 * Loads the debit card list with no parameters; the TypeToken keeps the Bankcard element type so
 * the reply can be parsed as a list.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.borrow.model.Bankcard;

import java.util.List;

/**
 * 代扣（借记）卡列表
 */
public class LoadDebitListTask extends IouTask<List<Bankcard>> {
    public LoadDebitListTask(Activity activity, HttpCallback<List<Bankcard>> callback) {
        super(activity, "/app/iou/debit-list", new TypeToken<List<Bankcard>>() {}.getType(), callback);
    }
}
