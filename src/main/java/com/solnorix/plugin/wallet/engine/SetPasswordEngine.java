/*
 * Request to /auth/setPayPassword.htm that expects no result body. The constructor prepares the
 * whole request: the password goes into a map under the key paypwd, and addData1 attaches that
 * map. No other parameters are passed.
 */
package com.solnorix.plugin.wallet.engine;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets the pay password of a user who just finished real-name auth (sent encrypted as data1).
 */
public class SetPasswordEngine extends WalletHttpTask<Void> {
    public SetPasswordEngine(Context context, String password, HttpCallback<Void> callback) {
        super(context, "/auth/setPayPassword.htm", null, callback);
        Map<String, Object> data = new HashMap<>();
        data.put("paypwd", password);
        addData1(data);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
