/*
 * Fetches the notices with no parameters and maps the answer onto MarketInfo via getResultType.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.entity.MarketInfo;

import java.lang.reflect.Type;

/**
 * The marketing notices of the real-name page.
 */
public class MarketInfoTask extends WalletHttpTask<MarketInfo> {
    public MarketInfoTask(Context context, HttpCallback<MarketInfo> callback) {
        super(context, "/auth/marketInfo.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return MarketInfo.class;
    }
}
