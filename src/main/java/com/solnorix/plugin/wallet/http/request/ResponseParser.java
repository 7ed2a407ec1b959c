/*
 * Reads the decrypted response JSON and builds a success or error result. The object is first
 * unwrapped from "actionResponse" when that key is present. A missing "success" flag counts as
 * false. Absent fields give empty strings through optString. Invalid JSON throws.
 */
package com.solnorix.plugin.wallet.http.request;

import com.hcb.wallet.http.HttpResult;
import com.hcb.wallet.http.api.BodyParser;
import com.hcb.wallet.http.api.ParsedResult;

import org.json.JSONObject;

final class ResponseParser implements BodyParser {
    private static volatile ResponseParser instance;

    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

    private ResponseParser() {
    }

    @Override
    public ParsedResult parse(String responseText) throws Exception {
        JSONObject json = new JSONObject(responseText);
        if (json.has("actionResponse")) {
            json = (JSONObject) json.getJSONObject("actionResponse");
        }
        HttpResult result;
        // For example, {"actionResponse":{"success":false,"errorCode":"X","message":"m"}} gives an
        // error result with "X" and "m".
        boolean success = json.optBoolean("success");
        if (success) {
            // If "data" holds an object, optString returns its JSON text, which later parsing can
            // use.
            String data = json.optString("data");
            result = new HttpResult(data);
        } else {
            String errorCode = json.optString("errorCode");
            String errorMessage = json.optString("message");
            result = new HttpResult(errorCode, errorMessage);
        }
        return result;
    }
}
