/*
 * Sends the reserved phone as "mobile", together with its SMS code, to the confirm endpoint and
 * expects no result data.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * Confirms the submitted elements with the SMS code sent to the reserved phone.
 */
public class FourElementsTask extends BaseRequest<Void> {
    public FourElementsTask(Context context, String phone, String code, HttpCallback<Void> callback) {
        super(context, "/auth/confirmSixElements.htm", null, callback);
        putParam("mobile", phone);
        putParam("code", code);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
