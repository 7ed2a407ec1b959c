/*
 * Requests the fuel credit line, sending no parameters of its own, and delivers the parsed
 * IouOilCredit to the callback.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouOilCredit;

/**
 * 加油额度
 */
public class LoadOilCreditTask extends IouTask<IouOilCredit> {
    public LoadOilCreditTask(Activity activity, HttpCallback<IouOilCredit> callback) {
        super(activity, "/app/iou/oil-credit", IouOilCredit.class, callback);
    }
}
