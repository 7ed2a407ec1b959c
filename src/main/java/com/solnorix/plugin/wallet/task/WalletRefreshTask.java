/*
 * Adds nothing to WalletInfoRequest. The constructor passes context and callback straight through,
 * so a refresh sends exactly the same request as the first load, under its own type name.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.request.WalletInfoRequest;

/**
 * Reloads the wallet info after a child page returns: the same request as WalletInfoRequest.
 */
public class WalletRefreshTask extends WalletInfoRequest {
    public WalletRefreshTask(Context context, HttpCallback<WalletMainInfo> callback) {
        super(context, callback);
    }
}
