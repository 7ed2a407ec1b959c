/*
 * LinearLayout that inflates the ViewEmptyBinding layout into itself and lets callers set its
 * message text and its icon drawable.
 */
package com.solnorix.plugin.wallet.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.databinding.ViewEmptyBinding;

/** Icon and message shown by a list that has no rows. */
public class EmptyView extends LinearLayout {
    private final ViewEmptyBinding binding;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this view, so the binding's views
        // are already in place when the constructor returns.
        binding = ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setMessage(String message) {
        binding.tvMessage.setText(message);
    }

    public void setIcon(int resId) {
        // resId is passed to setImageResource, so it must be a drawable resource id.
        binding.ivIcon.setImageResource(resId);
    }
}
