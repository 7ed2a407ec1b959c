/*
 * Posts the phone as "mobile" to the send-code endpoint through WalletHttpTask and addParam;
 * SendSmsCodeTask reaches the same endpoint through BaseRequest.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Sends the real-name SMS code to the card's reserved phone.
 */
public class SendVerifyCodeTask extends WalletHttpTask<Void> {
    public SendVerifyCodeTask(Context context, String phone, HttpCallback<Void> callback) {
        super(context, "/auth/sendVerifyCode.htm", null, callback);
        addParam("mobile", phone);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
