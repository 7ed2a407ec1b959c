/*
 * Sends a new pay password to the set-password endpoint, encrypted by PayPasswordEncryptor; the
 * success value is typed Void.
 */
package com.solnorix.plugin.wallet.request;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Sets the pay password of a user who has none.
 */
public class SetPasswordTask extends WalletHttpTask<Void> {
    public SetPasswordTask(Context context, String password, HttpCallback<Void> callback) {
        super(context, "/my/setPayPassword.htm", null, callback);
        // The password is encrypted before it is added, as in the old-password check.
        addParam("password", PayPasswordEncryptor.encrypt(password));
    }

    public void start() {
        // start is only a second name for execute.
        execute();
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
