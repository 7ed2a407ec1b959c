/*
 * Submits an SMS code together with a ticket to finish the mobile change. The result type is Void,
 * so a success carries no payload to the callback.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * 提交短信验证码，完成修改
 */
public class ConfirmSmsCodeTask extends BaseRequest<Void> {

    public ConfirmSmsCodeTask(Context context, String ticket, String code,
                              HttpCallback<Void> callback) {
        super(context, "/change-mobile/check-sms-code.htm", null, callback);

        putParam("ticket", ticket);
        putParam("code", code);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
