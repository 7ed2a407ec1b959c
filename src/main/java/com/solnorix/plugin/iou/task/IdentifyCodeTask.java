/*
 * Asks the send-code endpoint to text a code to the given mobile for the named form field. With a
 * Void result type, callers only learn whether it succeeded.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

/**
 * 补充信息中的短信验证码
 */
public class IdentifyCodeTask extends IouTask<Void> {
    public IdentifyCodeTask(Activity activity, String mobile, String field, HttpCallback<Void> callback) {
        super(activity, "/app/iou/cash-loan/send-code", Void.class, callback);
        putParam("mobile", mobile);
        putParam("field", field);
    }
}
