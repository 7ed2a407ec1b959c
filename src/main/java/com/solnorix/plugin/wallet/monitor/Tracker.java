/*
 * Copies the caller's values into a map of strings, adds the event's level and sends the map
 * through EventTracker under the module and name.
 */
package com.solnorix.plugin.wallet.monitor;

import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.solnorix.plugin.wallet.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

/** Monitor events (a name and a level) sent to the host tracker under the module. */
public final class Tracker {
    private Tracker() {
    }

    public static void track(String module, String name, MonitorEvent event, Map<String, ?> values) {
        Map<String, String> map = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Added after the copy, so it replaces any level key in values; a null values map sends
        // only level.
        map.put("level", event.name());
        EventTracker.track(module, name, map);
    }
}
