/*
 * LinearLayout with only the two standard constructors, the one taking attributes being what XML
 * inflation calls. It adds no behaviour of its own.
 */
package com.solnorix.plugin.wallet.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Row of equal-width tab titles over a {@link ScrollViewPager}. */
public class FixedIndicatorView extends LinearLayout {
    public FixedIndicatorView(Context context) {
        super(context);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
