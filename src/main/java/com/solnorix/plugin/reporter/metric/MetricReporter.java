/*
 * Sends one metric to the host by packing module, name and values into a JSON string for
 * HostServiceInvoker's TrackService call with operation 4. Any exception, whether from building
 * the JSON or from the host call, is logged through ErrorReporter and never reaches the caller.
 */
package com.solnorix.plugin.reporter.metric;

import com.solnorix.host.client.utils.HostServiceInvoker;
import com.solnorix.utils.ErrorReporter;

import org.json.JSONObject;

import java.util.Map;

/** Hands a metric to the host's TrackService (operation 4). */
public final class MetricReporter {
    public static void report(String module, String name, Map<String, String> values) {
        try {
            JSONObject json = new JSONObject().put("module", module).put("name", name)
                    .put("values", new JSONObject(values));
            HostServiceInvoker.callHostService("TrackService", 4, json.toString(), null);
        } catch (Exception e) {
            ErrorReporter.error("MetricReporter", "error call HostService.TrackService", e);
        }
    }
}
