/*
 * Turns every tracking call into one JSON message for the host's TrackService. Each public method
 * is an alias that fills different slots of the same page, event, title and values shape, and all
 * of them go through send. send builds the JSON and makes a single host call. Failures are
 * reported and dropped, never returned to the caller.
 */
package com.solnorix.plugin.wallet.bridge;

import com.solnorix.host.client.utils.HostServiceInvoker;
import com.solnorix.utils.ErrorReporter;

import org.json.JSONObject;

import java.util.Map;

/**
 * Hands tracking events to the host's TrackService (operation 3). The EventTracker classes of the other
 * packages (stat, analytics, track, util, support, statistics, helper) are this tracker under other names.
 */
public class EventTracker {
    private static final int OP_EVENT = 3;

    /** A clicked command's tracking: eid and title, either may be null. */
    public static void trackEvent(String eid, String title) {
        // Only this overload fills the title slot, and it leaves the page slot empty.
        send(null, eid, title, null);
    }

    public static void trackEvent(String group, String event, Map<String, String> values) {
        send(group, event, null, values);
    }

    public static void trackCustomEvent(String group, String event) {
        send(group, event, null, null);
    }

    public static void trackCustomEvent(String group, String event, Map<String, String> values) {
        send(group, event, null, values);
    }

    public static void track(String pageId, String event, Map<String, String> values) {
        send(pageId, event, null, values);
    }

    public static void track(String event) {
        send(null, event, null, null);
    }

    public static void onEvent(String event) {
        send(null, event, null, null);
    }

    /**
     * org.json removes a key whose value is put as null, so a call like track("pay") sends only
     * {"event":"pay"}.
     */
    private static void send(String page, String event, String title, Map<String, String> values) {
        try {
            JSONObject json = new JSONObject();
            json.put("page", page).put("event", event).put("title", title);
            if (values != null) {
                // values is written as a nested object. A null map leaves the key out instead of
                // sending an empty object.
                json.put("values", new JSONObject(values));
            }
            HostServiceInvoker.callHostService("TrackService", OP_EVENT, json.toString(), null);
        } catch (Exception e) {
            ErrorReporter.error("EventTracker", "error call HostService.TrackService", e);
        }
    }
}
