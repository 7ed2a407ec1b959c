/*
 * Loads the wait-repay list for one range and delivers an IouWaitRepayInfo; the range string is
 * sent unchecked, so any value outside week, month or all reaches the server as is.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouWaitRepayInfo;

/**
 * 待还款列表，range 为 week / month / all
 */
public class LoadWaitRepayTask extends IouTask<IouWaitRepayInfo> {
    public LoadWaitRepayTask(Activity activity, String range, HttpCallback<IouWaitRepayInfo> callback) {
        super(activity, "/app/iou/repayment/wait-list", IouWaitRepayInfo.class, callback);
        putParam("range", range);
    }
}
