/*
 * Sends the order number of the UnionPay payment to the pay SMS endpoint and expects no result
 * data.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Sends the SMS code that confirms a UnionPay payment again.
 */
public class SendIdentifyCodeTask extends WalletHttpTask<Void> {
    public SendIdentifyCodeTask(Context context, String authOrderNo, HttpCallback<Void> callback) {
        super(context, "/my/paySmsCode.htm", null, callback);
        addParam("authOrderNo", authOrderNo);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
