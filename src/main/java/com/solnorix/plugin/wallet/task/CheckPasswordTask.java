/*
 * Checks the payment password with the server and returns the "ticket" string from the reply. One
 * constructor sends the password only in the form produced by PayPasswordEncryptor. The other
 * sends the same request with no parameters.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CheckPasswordTask extends BaseRequest<String> {

    public CheckPasswordTask(Context context, String payPassword,
                             HttpCallback<String> callback) {
        super(context, "/change-mobile/check-pay-pwd.htm", null, callback);

        putParam("payPwd", PayPasswordEncryptor.encrypt(payPassword));
    }

    /**
     * No payPwd parameter is put here, so the request carries only what the base class adds.
     */
    public CheckPasswordTask(Context context, HttpCallback<String> callback) {
        super(context, "/change-mobile/check-pay-pwd.htm", null, callback);
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        return new ResponseParser<String>() {
            @Override
            public String parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);

                // getString throws when "ticket" is absent, so the parse fails instead of yielding
                // an empty ticket.
                return jsonObject.getString("ticket");
            }
        };
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
