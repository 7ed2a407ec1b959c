/*
 * Sends the ticket from the identity check as a plain parameter, while the new password goes in a
 * separate map through addData1.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new pay password with the ticket of a passed identity check.
 */
public class ResetPasswordTask extends WalletHttpTask<Void> {

    public ResetPasswordTask(Context context, String ticket, String payPwd, HttpCallback<Void> callback) {
        super(context, "/user/setPayPwd.htm", null, callback);
        addParam("encryptTicket", ticket);
        // The password travels only in the data1 map, never as a plain parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("paypwd", payPwd);
        addData1(map);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
