/*
 * Sends one custom event to the host tracker under the given group, with no parameters of its own.
 */
package com.solnorix.plugin.wallet.tracking;

import com.solnorix.plugin.wallet.bridge.EventTracker;

/**
 * One custom event of a group, sent to the host tracker.
 */
public final class TrackLogger {
    private TrackLogger() {
    }

    public static void logEvent(String group, String event) {
        EventTracker.trackCustomEvent(group, event);
    }
}
