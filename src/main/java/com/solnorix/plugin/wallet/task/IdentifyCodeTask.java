/*
 * Resends the code for a given order number, with bizType naming the kind of order.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Sends the SMS code of a card sign order again (bizType for the modify-mobile order).
 */
public class IdentifyCodeTask extends WalletHttpTask<Void> {
    public IdentifyCodeTask(Context context, String authOrderNo, HttpCallback<Void> callback) {
        // The short form passes a null bizType, for sign orders that are not modify-mobile orders.
        this(context, authOrderNo, null, callback);
    }

    public IdentifyCodeTask(Context context, String authOrderNo, String bizType, HttpCallback<Void> callback) {
        super(context, "/my/authSmsCode.htm", null, callback);
        addParam("authOrderNo", authOrderNo);
        addParam("bizType", bizType);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
