/*
 * Adds no behaviour of its own: construction and every call go straight to ConfirmDialog with the
 * given listener.
 */
package com.solnorix.plugin.wallet.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.dialog.ConfirmDialog;

/**
 * The {@link ConfirmDialog} under the name the sensitive-data notice uses.
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(@NonNull Context context, ConfirmDialogListener listener) {
        super(context, listener);
    }
}
