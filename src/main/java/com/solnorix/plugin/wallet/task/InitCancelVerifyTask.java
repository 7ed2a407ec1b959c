/*
 * Starts the cancel-verify step by posting to the security endpoint with no parameters. The reply
 * is read as AuthWriteOffInfo through the inherited parsing.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.AuthWriteOffInfo;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

public class InitCancelVerifyTask extends BaseRequest<AuthWriteOffInfo> {

    public InitCancelVerifyTask(Context context, HttpCallback<AuthWriteOffInfo> callback) {
        super(context, "/security/initCancelVerify.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return AuthWriteOffInfo.class;
    }
}
