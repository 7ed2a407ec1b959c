/*
 * A Scroller that, when scrollFactor is positive, replaces each requested scroll duration with one
 * proportional to the distance, measured against the screen width read at construction.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class PagerScroller extends Scroller {

    private final int viewWidth;
    private final int scrollFactor;

    public PagerScroller(final Context context,
                         final Interpolator interpolator,
                         final int scrollFactor) {
        super(context, interpolator);
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.scrollFactor = scrollFactor;
    }

    private int computeScrollDuration(int distance) {
        // The math is integer: with factor 1000 on a 1080-pixel screen, a 540-pixel scroll takes
        // 1000*540/1080 = 500 ms and a full-width scroll takes 1000 ms.
        return scrollFactor * Math.abs(distance) / viewWidth;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With a positive factor, ignore received duration and calculate our own
        int useDuration = duration;
        if (scrollFactor > 0) {
            useDuration = Math.max(computeScrollDuration(dx), computeScrollDuration(dy));
        }
        super.startScroll(startX, startY, dx, dy, useDuration);
    }
}
