/*
 * Adds one behavior to WalletEditText: when enabled, pressing delete on text that contains '*'
 * clears the whole field instead of removing one character.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/** WalletEditText that can clear a pre-filled masked value (with '*') at the first delete. */
public class TrackedWalletEditText extends WalletEditText {
    private boolean clearAllIfMasked;

    public TrackedWalletEditText(Context context) {
        super(context);
    }

    public TrackedWalletEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearAllWhenClickDeleteIfHasMask(boolean clearAll) {
        clearAllIfMasked = clearAll;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A '*' anywhere in the text triggers this, and returning true consumes the event so the
        // normal one-character delete does not also run.
        if (clearAllIfMasked && keyCode == KeyEvent.KEYCODE_DEL && getText().toString().contains("*")) {
            setText(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
