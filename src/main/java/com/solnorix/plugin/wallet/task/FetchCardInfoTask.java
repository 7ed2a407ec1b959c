/*
 * Sends the upload token as "key" and hands back the answer as the plain String the server sends;
 * reading the number out of it is up to the caller.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * The bank card number read from an uploaded card photo (key: the upload's token), encoded as the server sends numbers.
 */
public class FetchCardInfoTask extends WalletHttpTask<String> {
    public FetchCardInfoTask(Context context, String key, HttpCallback<String> callback) {
        super(context, "/auth/fetchCardInfo.htm", null, callback);
        addParam("key", key);
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
