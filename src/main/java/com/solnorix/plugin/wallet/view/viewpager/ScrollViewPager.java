/*
 * ViewPager with the two standard constructors, the attribute one used by XML inflation, and no
 * behaviour of its own.
 */
package com.solnorix.plugin.wallet.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** ViewPager of the coupon list tabs. */
public class ScrollViewPager extends ViewPager {
    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
