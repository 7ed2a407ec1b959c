package com.solnorix.plugin.wallet.task;

import android.app.Activity;
import android.content.Context;

import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.http.wallet.WalletRequest;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.utils.AppHolder;

import java.lang.reflect.Type;

/**
 * The wallet info (/my/walletInfo.htm); keeps the user it gets in UserInfoStore.
 */
public class WalletInfoTask extends WalletHttpTask<WalletMainInfo> implements WalletRequest {
    public WalletInfoTask(Context context, HttpCallback<WalletMainInfo> callback) {
        super(context, "/my/walletInfo.htm", null, callback);
    }

    @Override
    public WalletInfoTask build(Activity activity) {
        super.build(activity);
        return this;
    }

    @Override
    public void onSuccess(WalletMainInfo info) {
        if (info != null && info.userInfo != null) {
            UserInfoStore.getInstance(AppHolder.getContext()).updateUserInfo(info.userInfo);
        }
        super.onSuccess(info);
    }

    @Override
    public Type getResultType() {
        return WalletMainInfo.class;
    }
}
