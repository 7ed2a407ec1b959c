/*
 * Debounces view clicks. The final onClick forwards a click only when MIN_INTERVAL has passed
 * since the last forwarded click, then runs the chain from onSafeClick down to onViewClick, which
 * does nothing by default.
 */
package com.solnorix.plugin.wallet.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click arriving within {@link #MIN_INTERVAL} ms of the
 * last one handled. Subclasses override one of the click methods: each name falls through to the
 * next until an overridden one handles the click.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL = 500L;

    /**
     * -1 marks no click yet; only forwarded clicks update it, so dropped clicks do not extend the
     * wait.
     */
    private long lastClickTime = -1L;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For clicks at 1000, 1400 and 1500 ms, 1400 is dropped and 1500 passes, since exactly 500
        // ms is not under the interval.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public void onSafeClick(View v) {
        onPerformClick(v);
    }

    public void onPerformClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
