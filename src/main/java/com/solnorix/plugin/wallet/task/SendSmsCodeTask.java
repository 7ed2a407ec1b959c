/*
 * Posts the phone as "mobile" to the same send-code endpoint that SendVerifyCodeTask uses, but
 * through BaseRequest and putParam.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * Sends the auth SMS code to the reserved phone.
 */
public class SendSmsCodeTask extends BaseRequest<Void> {
    public SendSmsCodeTask(Context context, String phone, HttpCallback<Void> callback) {
        super(context, "/auth/sendVerifyCode.htm", null, callback);
        putParam("mobile", phone);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
