/*
 * Turns a field map into a JSON object at construction; toString gives its compact JSON text, the
 * form sent as one encrypted value.
 */
package com.solnorix.plugin.wallet.http.request.secure;

import org.json.JSONObject;

import java.util.Map;

/** Fields sent encrypted as one JSON object ("data2"). */
public class SecureData {
    private final JSONObject json;

    public SecureData(Map<String, ?> fields) {
        json = new JSONObject(fields);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
