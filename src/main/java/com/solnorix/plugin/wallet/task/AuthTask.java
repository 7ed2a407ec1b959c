/*
 * Builds the resubmit request for an ID card from an AuthRequest, with one parameter per confirmed
 * field, and expects no result body.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;

import java.lang.reflect.Type;

/**
 * Hands in the ID card again (AML): the two uploaded photos and the fields read from them, as confirmed.
 */
public class AuthTask extends WalletHttpTask<Void> {
    public AuthTask(Context context, AuthRequest request, HttpCallback<Void> callback) {
        super(context, "/auth/personIdCard/submitInfo.htm", null, callback);
        // Four keys differ from the field names: idFrontUrl and idBackUrl go as frontUrl and
        // backUrl, effectiveDate as effectDate and expiryDate as expireDate. A rename on either
        // side must follow this mapping.
        addParam("frontUrl", request.idFrontUrl);
        addParam("backUrl", request.idBackUrl);
        addParam("realName", request.realName);
        addParam("idNo", request.idNo);
        addParam("birthday", request.birthday);
        addParam("issuedBy", request.issuedBy);
        addParam("effectDate", request.effectiveDate);
        addParam("expireDate", request.expiryDate);
        addParam("address", request.address);
        addParam("race", request.race);
        addParam("gender", request.gender);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
