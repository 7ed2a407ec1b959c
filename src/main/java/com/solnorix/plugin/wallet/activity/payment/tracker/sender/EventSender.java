/*
 * Turns an event's properties into strings and passes them to EventTracker, with the event code
 * and the "eid" property as the event id. String.valueOf turns a null value or a missing eid into
 * the text "null".
 */
package com.solnorix.plugin.wallet.activity.payment.tracker.sender;

import com.solnorix.plugin.wallet.activity.payment.tracker.PaymentEventTracker;
import com.solnorix.plugin.wallet.support.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a cashier event to the host tracker under its group code.
 */
public final class EventSender {
    private EventSender() {
    }

    public static void send(PaymentEventTracker.Event event) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> e : event.getProperties().entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        EventTracker.trackCustomEvent(event.getCode(), String.valueOf(event.getProperties().get("eid")), values);
    }
}
