/*
 * A LinearLayout subclass with only the two constructors. The attribute form lets it be inflated
 * from XML; the one-argument form passes null attributes.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 白条支付方式行 (the IOU pay way row of the cashier layout).
 */
public class IouPayWayItem extends LinearLayout {

    public IouPayWayItem(Context context) {
        this(context, null);
    }

    public IouPayWayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
