/*
 * Sends one custom event in the "wallet" group, whose name joins event and value with an
 * underscore; for example, ("pay", "ok") is sent as "pay_ok". A null part shows up as the text
 * "null".
 */
package com.solnorix.plugin.wallet.track;

import com.solnorix.plugin.wallet.bridge.EventTracker;

/**
 * A wallet event (name and value) handed to the host tracker.
 */
public final class EventReporter {

    public static void report(String event, String value) {
        EventTracker.trackCustomEvent("wallet", event + "_" + value);
    }

    private EventReporter() {
    }
}
