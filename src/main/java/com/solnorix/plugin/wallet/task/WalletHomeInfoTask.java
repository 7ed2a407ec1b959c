/*
 * Fetches the wallet home data from /my/walletHome.htm with no extra parameters through
 * BaseRequest. The reply is typed as WalletHomeInfo by getResultType and goes to the caller's
 * callback unchanged.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletHomeInfo;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * The wallet home (v2) data.
 */
public class WalletHomeInfoTask extends BaseRequest<WalletHomeInfo> {

    public WalletHomeInfoTask(Context context, HttpCallback<WalletHomeInfo> callback) {
        super(context, "/my/walletHome.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return WalletHomeInfo.class;
    }
}
