/*
 * Draws the text in bold through the Paint's synthetic bold, which works with any typeface,
 * including one without a bold face.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView drawn in bold, for amounts and headings. */
public class BoldTextView extends TextView {
    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
