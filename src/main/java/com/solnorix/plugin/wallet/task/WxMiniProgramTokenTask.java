/*
 * Asks /my/wxMiniProgramToken.htm on the WalletHttpTask stack, with no extra parameters, for a
 * token typed as WxMiniProgramToken through getResultType. The caller's callback is passed on
 * unwrapped, so nothing is stored here.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.entity.WxMiniProgramToken;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Token handed to the mini program that pays the order.
 */
public class WxMiniProgramTokenTask extends WalletHttpTask<WxMiniProgramToken> {
    public WxMiniProgramTokenTask(Context context, HttpCallback<WxMiniProgramToken> callback) {
        super(context, "/my/wxMiniProgramToken.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return WxMiniProgramToken.class;
    }
}
