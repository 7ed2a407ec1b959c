/*
 * content stays as raw JSON so that a content of any shape can be turned into text on demand.
 */
package com.hcb.wallet.http.v2;

import com.google.gson.JsonElement;
import com.mb.lib.network.response.BaseResponse;

/** The wallet envelope: {"result":1,"content":...} or {"result":0,"errorCode":..,"errorMsg":..}. */
public class WalletHttpResult extends BaseResponse {
    public JsonElement content;

    /** The content as JSON text (a string content as it is); null when there is none. */
    public String getContent() {
        if (content == null || content.isJsonNull()) {
            return null;
        }
        // A string primitive comes back unquoted ("abc" gives abc); objects, arrays, numbers and
        // booleans give their JSON text, e.g. {"a":1} or 5.
        return content.isJsonPrimitive() && content.getAsJsonPrimitive().isString() ? content.getAsString() : content.toString();
    }
}
