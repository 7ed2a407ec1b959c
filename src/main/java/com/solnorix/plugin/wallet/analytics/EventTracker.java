/*
 * Adds trackEvent, which passes the event name unchanged to the inherited onEvent.
 */
package com.solnorix.plugin.wallet.analytics;

/** The host tracker under another name: see {@link com.solnorix.plugin.wallet.bridge.EventTracker}. */
public class EventTracker extends com.solnorix.plugin.wallet.bridge.EventTracker {
    public static void trackEvent(String event) {
        onEvent(event);
    }
}
