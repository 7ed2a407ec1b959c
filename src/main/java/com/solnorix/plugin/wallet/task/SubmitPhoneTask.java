/*
 * Sends the new mobile through encryptValue and reads the flow's next ticket from the answer.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Submits the new phone number of the verify-phone flow; the result is the flow's next ticket, or "" when the
 * server keeps the one the password step gave.
 */
public class SubmitPhoneTask extends BaseRequest<String> {
    public SubmitPhoneTask(Context context, String mobile, HttpCallback<String> callback) {
        super(context, "/change-mobile/submit-mobile.htm", null, callback);
        putParam("mobile", encryptValue(mobile));
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        // A null body and a body without "ticket" both give "", so "" means keep the earlier
        // ticket; for example, {"ticket":"t1"} gives "t1".
        return (context, jsonData, type) -> jsonData == null ? "" : new JSONObject(jsonData).optString("ticket");
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
