/*
 * Builds one flat string map per event and sends it to the host tracker under the page, with
 * "click", "exposure" or "event" as the event name. All public methods funnel into track, which
 * copies the caller's params, then adds the element and, when given, the module.
 */
package com.solnorix.plugin.wallet.tracking;

import com.solnorix.plugin.wallet.bridge.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and exposure tracking of a page's elements, handed to the host tracker (event "click"/"exposure"
 * with the element, module and values).
 */
public final class AnalyticsTracker {

    /**
     * The three-argument forms carry no module, while the four-argument forms take the module
     * first. trackClick with four arguments does the same as trackClickInModule, and likewise for
     * exposure.
     */
    public static void trackClick(String page, String element, Map params) {
        track(page, "click", null, element, params);
    }

    public static void trackExposure(String page, String element, Map params) {
        track(page, "exposure", null, element, params);
    }

    public static void trackClick(String module, String page, String element, Map params) {
        track(page, "click", module, element, params);
    }

    public static void trackExposure(String module, String page, String element, Map params) {
        track(page, "exposure", module, element, params);
    }

    public static void trackClickInModule(String module, String page, String element, Map params) {
        track(page, "click", module, element, params);
    }

    public static void trackExposureInModule(String module, String page, String element, Map params) {
        track(page, "exposure", module, element, params);
    }

    public static void trackEvent(String module, String page, String element, Map params) {
        track(page, "event", module, element, params);
    }

    @SuppressWarnings("unchecked")
    private static void track(String page, String type, String module, String element, Map params) {
        // A new map each time, so the caller's map is never changed. Keys and values are
        // stringified, and a null value becomes the text "null".
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Object e : params.entrySet()) {
                Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) e;
                values.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Put after the copy, so an "element" key in params is overwritten. A null element is
        // stored as null, not as "null".
        values.put("element", element);
        // A module from the caller's params survives when no module argument is given. When one is
        // given, the argument overwrites it.
        if (module != null) {
            values.put("module", module);
        }
        EventTracker.track(page, type, values);
    }

    private AnalyticsTracker() {
    }
}
