/*
 * Inflates the password-free payment guide layout into itself and adds no behavior; all child
 * views and handlers come from the layout.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.databinding.ViewNpGuideInPwdBinding;

/** "Open password-free payment" switch with its agreement, shown under the password input. */
public class NoPwdGuidOpenView extends LinearLayout {
    public NoPwdGuidOpenView(Context context) {
        this(context, null);
    }

    public NoPwdGuidOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding is not kept, so the child views can only be reached by looking them up on
        // this view.
        ViewNpGuideInPwdBinding.inflate(LayoutInflater.from(context), this);
    }
}
