/*
 * Behaves as WalletMainInfoTask (same endpoint, same caching of the returned user) and can also be
 * passed where a WalletRequest is expected. Its only change is build, which returns this as a
 * WalletInfoTask so calls can chain without a cast.
 */
package com.solnorix.plugin.wallet.task;

import android.app.Activity;
import android.content.Context;

import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.wallet.WalletRequest;

/**
 * The wallet info (/my/walletInfo.htm) as a WalletRequest; WalletMainInfoTask keeps the user it gets.
 */
public class WalletInfoTask extends WalletMainInfoTask implements WalletRequest {
    public WalletInfoTask(Context context, HttpCallback<WalletMainInfo> callback) {
        super(context, callback);
    }

    @Override
    public WalletInfoTask build(Activity activity) {
        // The parent build runs first, so whatever it sets up for the activity still happens. This
        // instance is returned in place of the parent's return value.
        super.build(activity);
        return this;
    }
}
