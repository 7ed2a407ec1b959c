/*
 * Provides an EditText for money amounts. An InputFilter rebuilds the text that would result from
 * each edit and rejects any edit that breaks the amount pattern, and getAmount parses the text,
 * treating the states the pattern allows without a number as zero.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/** Money input: digits with at most two decimals; {@link #getAmount()} is 0 when empty. */
public class AmountEditText extends EditText {
    public AmountEditText(Context context) {
        this(context, null);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the full text as it would be after the edit: the text before the
                // replaced range, then the new characters, then the rest.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning null accepts the edit and "" drops it: with "12.3", typing "4" gives
                // "12.34" and is kept, while another digit would give "12.345" and is dropped;
                // "12." and ".5" are accepted.
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    public double getAmount() {
        String text = getText().toString();
        // The pattern allows an empty field or a lone dot, which parseDouble would reject, so both
        // give 0; "12." parses as 12.0.
        if (text.isEmpty() || ".".equals(text)) {
            return 0;
        }
        return Double.parseDouble(text);
    }
}
