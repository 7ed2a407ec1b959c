/*
 * Asks the server to send an SMS code to a mobile number and returns the "ticket" string from the
 * reply. Only the mobile number is encrypted before sending.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 发送短信校验码到指定手机
 */
public class RequestSmsCodeTask extends BaseRequest<String> {

    /**
     * Sends an SMS code to the given mobile. mobile is encrypted (encryptValue), while ticket is
     * sent exactly as passed in.
     */
    public RequestSmsCodeTask(Context context, String ticket, String mobile, HttpCallback<String> callback) {
        super(context, "/change-mobile/send-sms-code.htm", null, callback);

        putParam("ticket", ticket);
        putParam("mobile", encryptValue(mobile));
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        return new ResponseParser<String>() {
            @Override
            public String parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);

                // getString throws when "ticket" is absent, so the parse fails rather than
                // returning an empty ticket.
                return jsonObject.getString("ticket");
            }
        };
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
