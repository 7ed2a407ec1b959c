/*
 * Fetches WalletMainInfo with the session freshly loaded, and copies the user it returns into the
 * local store before the callback sees the result.
 */
package com.solnorix.plugin.wallet.request;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.storage.SessionManager;
import com.solnorix.plugin.wallet.storage.UserInfoStore;

import java.lang.reflect.Type;

/**
 * The user's wallet info; also the user-info refresh of every request: it loads the host's session
 * before sending and keeps the user it gets in UserInfoStore.
 */
public class WalletInfoRequest extends BaseRequest<WalletMainInfo> {
    public WalletInfoRequest(Context context, HttpCallback<WalletMainInfo> callback) {
        super(context, "/my/walletInfo.htm", null, callback);
        // Retry on an auth error is switched off for this request.
        setRetryOnAuthError(false);
    }

    @Override
    public void execute() {
        SessionManager.getInstance().loadSession(null);
        super.execute();
    }

    @Override
    public void onSuccess(WalletMainInfo info) {
        // A null result, or one without userInfo, leaves the stored user as it was.
        if (info != null && info.userInfo != null) {
            UserInfoStore.getInstance(getContext()).updateUserInfo(info.userInfo);
        }
        // The store is updated first, so code reached through super.onSuccess reads the new user.
        super.onSuccess(info);
    }

    @Override
    public Type getResultType() {
        return WalletMainInfo.class;
    }
}
