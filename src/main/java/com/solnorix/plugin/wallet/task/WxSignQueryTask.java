/*
 * Queries the WeChat signing status and returns the "status" field of the reply as a plain string.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 微信用户签约状态查询
 */
public class WxSignQueryTask extends BaseRequest<String> {

    public WxSignQueryTask(Context context, HttpCallback<String> callback) {
        super(context, "/my/queryWxSignStatus", null, callback);
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        return new ResponseParser<String>() {
            @Override
            public String parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);

                // optString returns "" when "status" is missing, so callers get an empty string
                // rather than an error and must treat "" as no status.
                return jsonObject.optString("status");
            }
        };
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
