/*
 * Sends the six elements as plain parameters and reads only "mobile" from the answer.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Submits the six elements (ID photo urls, name, ID number, card, reserved phone); the result is
 * the phone the SMS code was sent to.
 */
public class SixElementsAuthTask extends BaseRequest<String> {
    public SixElementsAuthTask(Context context, String frontUrl, String backUrl, String realName, String idNo,
                               String bankCardNo, String phone, HttpCallback callback) {
        super(context, "/auth/sixElements.htm", null, callback);
        putParam("frontUrl", frontUrl);
        putParam("backUrl", backUrl);
        putParam("realName", realName);
        putParam("idNo", idNo);
        putParam("bankCardNo", bankCardNo);
        putParam("mobile", phone);
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        // Gives null when the answer has no "mobile", because of the null fallback (optString
        // without a fallback would give ""); callers must check for null.
        return (context, jsonData, type) -> new JSONObject(jsonData).optString("mobile", null);
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
