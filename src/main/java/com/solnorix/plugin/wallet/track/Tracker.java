/*
 * Forwards each call to analytics.Tracker, or for the MonitorEvent overload to monitor.Tracker,
 * keeping the argument order the card and auth screens use. Most variants end in
 * trackExposureWithType, with the third argument as the type; only trackClick and the
 * three-argument trackExposure use their own analytics methods.
 */
package com.solnorix.plugin.wallet.track;

import java.util.Map;

/**
 * Page tracking under the names the card and auth screens use (see analytics.Tracker).
 */
public final class Tracker {
    private Tracker() {
    }

    public static void trackClick(String page, String element, String region, Map<String, ?> values) {
        com.solnorix.plugin.wallet.analytics.Tracker.trackClick(page, element, region, values);
    }

    public static void trackExposure(String page, String element, Map<String, ?> values) {
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposure(page, element, values);
    }

    public static void trackExposure(String page, String element, String region, Map<String, ?> values) {
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, element, region, values);
    }

    public static void trackEvent(String page, String element, Map<String, ?> values) {
        // The type is always "event" here, so this is the three-argument form of track.
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, element, "event", values);
    }

    public static void trackEvent(String page, String element, com.lorvonix.lib.tracker.service.pub.MonitorEvent level,
                                  Map<String, ?> values) {
        // The level is turned into text and passed to the String overload of track, so it goes to
        // analytics.Tracker as the type, not to monitor.Tracker. A null level becomes "null".
        track(page, element, String.valueOf(level), values);
    }

    public static void trackRegionEvent(String page, String element, String region, Map<String, ?> values) {
        // Same call as trackPageExposure and the String overload of track; the region goes through
        // as the type.
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, element, region, values);
    }

    public static void trackPageExposure(String page, String element, String region, Map<String, ?> values) {
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, element, region, values);
    }

    public static void trackPageView(String title, String page, String type, Map<String, ?> values) {
        // The title is not forwarded. The type is sent both as the element and as the exposure
        // type, so the element argument of analytics.Tracker is the type, not a screen element.
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, type, type, values);
    }

    /** A monitor event (module, name, level), see monitor.Tracker. */
    public static void track(String module, String name, com.lorvonix.lib.tracker.service.pub.MonitorEvent event,
                             Map<String, ?> values) {
        // Only this overload, chosen when the third argument is a MonitorEvent, reaches
        // monitor.Tracker.
        com.solnorix.plugin.wallet.monitor.Tracker.track(module, name, event, values);
    }

    public static void track(String page, String element, String type, Map<String, ?> values) {
        // Chosen when the third argument is a String. Passing null there is ambiguous between the
        // two track overloads unless it is cast.
        com.solnorix.plugin.wallet.analytics.Tracker.trackExposureWithType(page, element, type, values);
    }
}
