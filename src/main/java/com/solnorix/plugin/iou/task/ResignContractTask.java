/*
 * Asks the server to re-sign the IOU contract; it sends no parameters of its own and expects a
 * Void result.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

/**
 * 重新签约
 */
public class ResignContractTask extends IouTask<Void> {
    public ResignContractTask(Activity activity, HttpCallback<Void> callback) {
        super(activity, "/app/iou/resign-contract", Void.class, callback);
    }
}
