/*
 * Measures one step on the elapsed-time clock and reports its result and duration to the host
 * tracker under one fixed page key.
 */
package com.solnorix.plugin.wallet.analytics;

import android.os.SystemClock;

import com.solnorix.plugin.wallet.bridge.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Times one step (from start() to track()) and reports its result.
 */
public class PayTracker {
    private long startTime;

    public PayTracker start() {
        startTime = SystemClock.elapsedRealtime();
        return this;
    }

    public void track(String key, String result) {
        Map<String, String> values = new HashMap<>();
        values.put("result", result);
        // Call start first, because with startTime still 0 the cost is the time since boot. For
        // example, start at 1000 ms and track at 1350 ms gives "350".
        values.put("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        EventTracker.track("wallet_cashier_console", key, values);
    }
}
