/*
 * Posts a withdrawal of an amount to one bank card, with the pay password encrypted, and parses
 * the answer as WithdrawResult.
 */
package com.solnorix.plugin.wallet.request;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.WithdrawResult;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;

import java.lang.reflect.Type;

/**
 * Withdraws an amount of the balance to one of the user's cards, with the pay password.
 */
public class WithdrawRequest extends BaseRequest<WithdrawResult> {
    public WithdrawRequest(Context context, double amount, String bankcardId, String payPassword,
                           HttpCallback<WithdrawResult> callback) {
        super(context, "/my/withdraw.htm", null, callback);
        // The amount goes in as a double, such as 100.5, while the card id goes in as given.
        putParam("amount", amount);
        putParam("bankcardId", bankcardId);
        // The password is sent under the key payPwd, encrypted by PayPasswordEncryptor.
        putParam("payPwd", PayPasswordEncryptor.encrypt(payPassword));
    }

    @Override
    public Type getResultType() {
        return WithdrawResult.class;
    }
}
