/*
 * Provides the bank card field, a WalletEditText set to the bank-card content type. It sends the
 * "input_bank_card_no" tracking event the first time text is typed after a focus change, and only
 * once a page alias has been set.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.solnorix.plugin.wallet.track.EventTracker;

/** Bank card number input: digits grouped by four; reports the first input to the page's tracking. */
public class BankCardEditText extends WalletEditText {
    private String pageAlias;
    /**
     * Limits the tracking event to one per focus session; it is reset on every focus gain or loss.
     */
    private boolean inputReported;

    public BankCardEditText(Context context) {
        this(context, null);
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentType(TYPE_BANK_CARD);
    }

    public String getBankCardText() {
        return getInputText();
    }

    public void setPageAlias(String pageAlias) {
        this.pageAlias = pageAlias;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > 0 means characters were added, so pure deletions never report; without an
        // alias the flag stays false and a later input can still report.
        if (!inputReported && lengthAfter > 0 && !TextUtils.isEmpty(pageAlias)) {
            inputReported = true;
            EventTracker.track(pageAlias, "input_bank_card_no", null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Reset happens on both gaining and losing focus, so each new focus allows one more
        // report.
        inputReported = false;
    }
}
