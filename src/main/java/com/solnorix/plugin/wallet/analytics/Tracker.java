/*
 * Every public method ends in send, which turns the values into strings and adds a "type" entry.
 * That entry is "exposure", the given type, the click region or the title.
 */
package com.solnorix.plugin.wallet.analytics;

import com.solnorix.plugin.wallet.bridge.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Page element tracking, sent to the host tracker under the page id.
 */
public final class Tracker {
    private Tracker() {
    }

    public static void trackExposure(String page, String element, Map<String, ?> values) {
        send(page, element, "exposure", values);
    }

    public static void trackExposureWithType(String page, String element, String type, Map<String, ?> values) {
        send(page, element, type, values);
    }

    public static void trackClick(String page, String element, String region, Map<String, ?> values) {
        send(page, element, region, values);
    }

    public static void trackTitledClick(String title, String page, String element, Map<String, ?> values) {
        send(page, element, title, values);
    }

    private static void send(String page, String element, String type, Map<String, ?> values) {
        Map<String, String> map = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                // String.valueOf turns a null value into "null", and the caller's map is left
                // unchanged.
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Put last, so it overwrites any "type" key the caller passed.
        map.put("type", type);
        EventTracker.track(page, element, map);
    }
}
