/*
 * Sends one request to /my/guide-mark.htm with the caller's type as its only parameter, and
 * declares Void as its result type.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

public class GuideMarkTask extends WalletHttpTask<Void> {
    public GuideMarkTask(Context context, String type, HttpCallback<Void> callback) {
        super(context, "/my/guide-mark.htm", null, callback);
        addParam("type", type);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
