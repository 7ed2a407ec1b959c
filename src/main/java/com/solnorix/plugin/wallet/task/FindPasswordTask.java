/*
 * One endpoint serves both steps of the identity check. The caller builds the task first without a
 * code, then again with the code the SMS brought, and reads the ticket from the second answer.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Proves the identity to find the pay password: without a code the SMS code is sent to the reserved
 * phone; with the code the server gives the reset ticket.
 */
public class FindPasswordTask extends BaseRequest<String> {

    public FindPasswordTask(Context context, String idNo, String mobile, String code, HttpCallback<String> callback) {
        super(context, "/user/findPayPwd.htm", null, callback);
        putParam("idNo", idNo);
        putParam("mobile", mobile);
        // A null code leaves the parameter out entirely, which is what makes the request the
        // send-code step.
        if (code != null) {
            putParam("code", code);
        }
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        return new ResponseParser<String>() {
            @Override
            public String parse(Context context, String jsonData, Type type) throws Exception {
                // optString yields "" when the answer has no ticket, so a missing ticket shows up
                // as an empty string, not null.
                return new JSONObject(jsonData).optString("ticket");
            }
        };
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
