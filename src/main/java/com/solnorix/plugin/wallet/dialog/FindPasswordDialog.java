/*
 * Adds nothing to ConfirmDialog; the listener's positive and negative clicks carry the two
 * choices.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;

/**
 * A wrong pay password: enter it again (negative) or reset it (positive).
 */
public class FindPasswordDialog extends ConfirmDialog {
    public FindPasswordDialog(Context context, ConfirmDialog.Listener listener) {
        super(context, listener);
    }
}
