/*
 * Sends the sign order's number, its SMS code and the card id to the confirm endpoint; a success
 * carries no data.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Confirms a card sign order (/my/applyAuth.htm) with its SMS code.
 */
public class SignChannelContractTask extends WalletHttpTask<Void> {
    public SignChannelContractTask(Context context, String authOrderNo, String identifyCode, String bankCardId,
                                   HttpCallback<Void> callback) {
        super(context, "/my/confirmAuth.htm", null, callback);
        // authOrderNo must be the order whose code was sent, the same number IdentifyCodeTask
        // takes to resend that code.
        addParam("authOrderNo", authOrderNo);
        addParam("identifyCode", identifyCode);
        addParam("bankCardId", bankCardId);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
