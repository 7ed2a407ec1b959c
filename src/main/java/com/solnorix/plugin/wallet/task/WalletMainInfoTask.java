/*
 * Loads the wallet info from /my/walletInfo.htm on the wallet-token stack. It wraps the caller's
 * callback so that, on success, the returned user is written to UserInfoStore before the caller
 * sees the result. Failures and interceptions pass straight through.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.storage.UserInfoStore;

import java.lang.reflect.Type;

/**
 * The wallet info (as WalletInfoRequest, on the wallet-token stack); keeps the user it gets in UserInfoStore.
 */
public class WalletMainInfoTask extends WalletHttpTask<WalletMainInfo> {
    public WalletMainInfoTask(Context context, HttpCallback<WalletMainInfo> callback) {
        super(context, "/my/walletInfo.htm", null, new HttpCallback<WalletMainInfo>() {
            @Override
            public void onSuccess(WalletMainInfo info) {
                // The store is updated only when both the info and its user are present. A null
                // reply still reaches the caller, but the stored user is left as it was.
                if (info != null && info.userInfo != null) {
                    UserInfoStore.getInstance(context).updateUserInfo(info.userInfo);
                }
                // The store is updated before the caller is called back, so the caller can read
                // the fresh user from UserInfoStore at once. The callback must not be null, since
                // every path calls it.
                callback.onSuccess(info);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onIntercepted(String msg) {
                callback.onIntercepted(msg);
            }
        });
    }

    @Override
    public Type getResultType() {
        return WalletMainInfo.class;
    }
}
