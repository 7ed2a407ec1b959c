/*
 * Collects an event name and string params, then either logs them in chunks through WalletLog or
 * tracks them through EventTracker. The factory chooses: log and create give logging, newTracker
 * gives tracking. A builder is filled by chained calls and finished by send.
 */
package com.solnorix.plugin.wallet.logging;

import com.solnorix.plugin.wallet.bridge.EventTracker;
import com.solnorix.plugin.wallet.utils.WalletLog;

import java.util.HashMap;
import java.util.Map;

/**
 * One log line or tracked event with its params: log().event(..).send(),
 * newTracker().event(..).param(..).send(), create().message(..).param(..).send().
 */
public class EventBuilder {
    private final boolean tracked;
    private String event;
    private final Map<String, String> params = new HashMap<>();

    private EventBuilder(boolean tracked) {
        this.tracked = tracked;
    }

    public static EventBuilder log() {
        return new EventBuilder(false);
    }

    public static EventBuilder create() {
        return new EventBuilder(false);
    }

    public static EventBuilder newTracker() {
        return new EventBuilder(true);
    }

    public EventBuilder event(String event) {
        this.event = event;
        return this;
    }

    public EventBuilder message(String message) {
        return event(message);
    }

    public EventBuilder param(String key, Object value) {
        // Values are turned into strings when added, so null becomes "null"; a repeated key keeps
        // the last value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public void send() {
        if (tracked) {
            EventTracker.track("event", event, params);
        } else {
            print();
        }
    }

    private void print() {
        // An event that was never set prints as "null".
        WalletLog.logChunked("EventBuilder", event + " " + params);
    }
}
