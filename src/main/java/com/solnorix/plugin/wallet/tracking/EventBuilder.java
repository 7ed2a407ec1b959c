/*
 * Collects string parameters and sends them in the "wallet" group as "http_event", or as
 * "http_error" with an error code added. Calls chain on the same builder, and sending does not
 * clear the map, so a builder sent twice sends the same parameters again.
 */
package com.solnorix.plugin.wallet.tracking;

import com.solnorix.plugin.wallet.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

/** An HTTP-layer event with its params, sent to the host tracker: create().put(..).detail(..).report(). */
public final class EventBuilder {
    private final Map<String, String> params = new HashMap<>();

    private EventBuilder() {
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public EventBuilder put(String key, Object value) {
        // Values are stored as text; a null value becomes "null". A repeated key keeps only its
        // last value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public EventBuilder detail(String detail) {
        return put("detail", detail);
    }

    public void report() {
        EventTracker.track("wallet", "http_event", params);
    }

    /**
     * Does exactly what report does.
     */
    public void send() {
        report();
    }

    public void reportError(String errorCode) {
        // The code is added to the builder's own map, so a later report on the same builder also
        // carries it.
        put("errorCode", errorCode);
        EventTracker.track("wallet", "http_error", params);
    }
}
