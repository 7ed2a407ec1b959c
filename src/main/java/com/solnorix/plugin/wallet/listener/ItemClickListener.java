/*
 * Debounces AdapterView item clicks. The final onItemClick forwards a click only when the interval
 * has passed since the last forwarded click. It then calls the three item methods in turn until an
 * override stops the chain. The default interval is SafeClickListener's 500 ms.
 */
package com.solnorix.plugin.wallet.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a second click arriving within the interval of the last one
 * handled. Subclasses override one of the item methods: each name falls through to the next.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    private final long interval;
    /**
     * -1 means no click yet, so the first click always passes; only forwarded clicks update it.
     */
    private long lastClickTime = -1L;

    public ItemClickListener() {
        this(SafeClickListener.MIN_INTERVAL);
    }

    public ItemClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // With interval 500, clicks at 1000, 1300 and 1500 ms: 1300 is dropped, and 1500 passes
        // because exactly 500 is not less than the interval.
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onItemClicked(parent, view, position, id);
    }

    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        onSafeItemClick(parent, view, position, id);
    }

    public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
        onSingleItemClick(parent, view, position, id);
    }

    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
