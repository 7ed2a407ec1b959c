/*
 * Posts the user's name, ID number, card number and phone to the recharge-apply endpoint and
 * parses the answer as RechargeApplyResult.
 */
package com.solnorix.plugin.wallet.request;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.RechargeApplyResult;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * The four elements checked on the bank's form: the server opens a small recharge whose form the bank
 * shows (bankFormUrl).
 */
public class RechargeApplyTask extends BaseRequest<RechargeApplyResult> {
    public RechargeApplyTask(Context context, String realName, String idNo, String bankCardNo, String phone,
                             HttpCallback<RechargeApplyResult> callback) {
        // No extra options are passed to the base request; the four putParam calls below make up
        // all the parameters.
        super(context, "/auth/rechargeApply.htm", null, callback);
        putParam("realName", realName);
        putParam("idNo", idNo);
        putParam("bankCardNo", bankCardNo);
        // The phone goes out under the key mobile, not phone.
        putParam("mobile", phone);
    }

    @Override
    public Type getResultType() {
        return RechargeApplyResult.class;
    }
}
