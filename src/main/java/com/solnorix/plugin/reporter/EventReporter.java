/*
 * Sends events through a single static Companion instance: reportEvent passes them to
 * EventTracker.track, and recordEvent only writes category, event and attributes to
 * ErrorReporter's log. The two methods are independent, so a caller that needs both must call
 * both.
 */
package com.solnorix.plugin.reporter;

import com.solnorix.plugin.wallet.bridge.EventTracker;
import com.solnorix.utils.ErrorReporter;

import java.util.Map;

/** Reports events to the host's tracker and records them in the plug-in's log (a Kotlin object's Companion). */
public final class EventReporter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void reportEvent(String category, String event, Map<String, String> attrs) {
            EventTracker.track(category, event, attrs);
        }

        public void recordEvent(String category, String event, Map<String, String> attrs) {
            // The attrs map is formatted with its own toString into the third %s.
            ErrorReporter.log("EventReporter", "%s %s %s", category, event, attrs);
        }
    }
}
