/*
 * Sends the token of the verified request together with the SMS code; a success carries no data.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Completes the real-name auth: the SMS code the reserved phone got, with the token of the verified request.
 */
public class SubmitBankCardTask extends WalletHttpTask<Void> {
    public SubmitBankCardTask(Context context, String smsToken, String code, HttpCallback<Void> callback) {
        super(context, "/auth/submitBankCard.htm", null, callback);
        addParam("smsToken", smsToken);
        addParam("code", code);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
