/*
 * Sends the current pay password to the server, encrypted by PayPasswordEncryptor, and reports the
 * server's answer through the callback, whose success value is typed Void.
 */
package com.solnorix.plugin.wallet.request;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Checks the current pay password before it may be changed.
 */
public class CheckOldPasswordRequest extends WalletHttpTask<Void> {
    public CheckOldPasswordRequest(Context context, String password, HttpCallback<Void> callback) {
        super(context, "/my/checkPayPassword.htm", null, callback);
        // Only the encrypted form is added as a parameter; the task keeps no field holding the
        // plain password.
        addParam("password", PayPasswordEncryptor.encrypt(password));
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
