/*
 * Sends the order number, the SMS code and authData for confirmation. putParam and setOption let a
 * caller add more parameters in a chain after construction.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Confirms a modify-reserved-mobile order with its SMS code.
 */
public class MobileAuthTask extends WalletHttpTask<Void> {
    public MobileAuthTask(Context context, String authOrderNo, String identifyCode, String authData, HttpCallback<Void> callback) {
        super(context, "/my/mobileAuth.htm", null, callback);
        addParam("authOrderNo", authOrderNo);
        addParam("identifyCode", identifyCode);
        addParam("authData", authData);
    }

    public MobileAuthTask putParam(String name, Object value) {
        addParam(name, value);
        return this;
    }

    /**
     * Does the same as putParam under another name.
     */
    public MobileAuthTask setOption(String name, Object value) {
        return putParam(name, value);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
