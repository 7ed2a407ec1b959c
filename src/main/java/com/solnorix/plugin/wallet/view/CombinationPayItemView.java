/*
 * Provides a cashier row that inflates its binding's layout into itself; the binding is not kept,
 * so callers reach the children through the view tree.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.databinding.ViewCombinationPayBinding;

/** Row of the cashier for paying part of the order with the balance: icon, name, note, check box. */
public class CombinationPayItemView extends LinearLayout {
    public CombinationPayItemView(Context context) {
        this(context, null);
    }

    public CombinationPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument binding inflate attaches the layout's views directly to this
        // LinearLayout.
        ViewCombinationPayBinding.inflate(LayoutInflater.from(context), this);
    }
}
