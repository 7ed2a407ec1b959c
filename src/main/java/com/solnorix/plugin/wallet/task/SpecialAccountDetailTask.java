/*
 * Requests the details of a special account for the given cardType and reads the reply as
 * SpecialAccountDetail through the inherited parsing, with cardType sent exactly as passed.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.SpecialAccountDetail;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

public class SpecialAccountDetailTask extends BaseRequest<SpecialAccountDetail> {

    public SpecialAccountDetailTask(Context context, String cardType, HttpCallback<SpecialAccountDetail> callback) {
        super(context, "/sercial/detail", null, callback);

        putParam("cardType", cardType);
    }

    @Override
    public Type getResultType() {
        return SpecialAccountDetail.class;
    }
}
