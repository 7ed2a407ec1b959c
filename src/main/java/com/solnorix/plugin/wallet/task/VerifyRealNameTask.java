/*
 * Puts every field of the AuthRequest into one map and passes it through addData1, with no plain
 * parameters. The String result is the token the SMS step goes on with.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.task.auth.AuthRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks the real name, ID and bank card with its reserved phone (sent encrypted as data1); the answer is
 * the token the SMS step goes on with.
 */
public class VerifyRealNameTask extends WalletHttpTask<String> {
    public VerifyRealNameTask(Context context, AuthRequest request, HttpCallback<String> callback) {
        super(context, "/auth/verifyRealName.htm", null, callback);
        Map<String, Object> data = new HashMap<>();
        // Here the keys match the field names, unlike AuthTask, which sends effectiveDate and
        // expiryDate as effectDate and expireDate.
        data.put("realName", request.realName);
        data.put("idNo", request.idNo);
        data.put("bankCardNo", request.bankCardNo);
        data.put("mobile", request.mobile);
        // The ID card details and photo urls go along with the four elements, so the AuthRequest
        // has to be filled from recognition and upload before this runs.
        data.put("address", request.address);
        data.put("issuedBy", request.issuedBy);
        data.put("effectiveDate", request.effectiveDate);
        data.put("expiryDate", request.expiryDate);
        data.put("idFrontUrl", request.idFrontUrl);
        data.put("idBackUrl", request.idBackUrl);
        data.put("race", request.race);
        data.put("gender", request.gender);
        data.put("birthday", request.birthday);
        addData1(data);
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
