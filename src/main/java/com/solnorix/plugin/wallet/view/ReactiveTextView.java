/*
 * Gives a text link press feedback by setting alpha to 0.5 while pressed and back to 1 on release.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView that dims while pressed, as a tappable text link. */
public class ReactiveTextView extends TextView {
    public ReactiveTextView(Context context) {
        super(context);
    }

    public ReactiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Runs on every change of pressed state, so any alpha set elsewhere is replaced by 1 after
        // the next release.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
