/*
 * Wraps a field map as a JSON object at construction; toString returns the compact JSON text that
 * a wallet task sends as one encrypted value.
 */
package com.solnorix.plugin.wallet.http.wallet.payload;

import org.json.JSONObject;

import java.util.Map;

/** Fields sent encrypted as one JSON object ("data2" of a wallet task). */
public class EncryptedPayload {
    private final JSONObject json;

    public EncryptedPayload(Map<String, ?> fields) {
        json = new JSONObject(fields);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
