/*
 * Provides a NumberPicker subclass used for one wheel of the date dialog; it adds no behaviour
 * beyond its two constructors.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** One wheel (year, month or day) of the date dialog. */
public class DataPickerView extends NumberPicker {
    public DataPickerView(Context context) {
        super(context);
    }

    public DataPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
