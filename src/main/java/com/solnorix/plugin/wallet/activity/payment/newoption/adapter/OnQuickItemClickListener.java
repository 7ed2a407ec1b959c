/*
 * Filters out repeated taps in a BaseQuickAdapter list. The final onItemClick forwards a tap to
 * onPerformItemClick only when at least SafeClickListener.MIN_INTERVAL ms of elapsed realtime have
 * passed since the last forwarded tap.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption.adapter;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

/**
 * An item click listener that drops a second tap within {@link SafeClickListener#MIN_INTERVAL} ms.
 */
public abstract class OnQuickItemClickListener implements OnItemClickListener {
    /**
     * -1 means no tap yet, so the first tap always passes.
     */
    private long lastClickTime = -1L;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        // Elapsed realtime does not follow wall-clock changes. Dropped taps do not update
        // lastClickTime, so the window counts from the last forwarded tap. All items of the list
        // share this one window.
        if (lastClickTime >= 0 && now - lastClickTime < SafeClickListener.MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onPerformItemClick(adapter, view, position);
    }

    public abstract void onPerformItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
