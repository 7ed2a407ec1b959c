/*
 * Passes the listener to ConfirmDialog unchanged and gives two text setters new names that take
 * string resource ids. ButtonListener adds no methods, so any ButtonListener can be given to the
 * constructor.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * The {@link ConfirmDialog} under the name some screens use.
 */
public class TwoButtonDialog extends ConfirmDialog {

    public TwoButtonDialog(@NonNull Context context, ConfirmDialogListener listener) {
        super(context, listener);
    }

    public void setConfirmTextRes(@StringRes int text) {
        setConfirmText(text);
    }

    public void setCancelTextRes(@StringRes int text) {
        setCancelText(text);
    }

    public interface ButtonListener extends ConfirmDialogListener {
    }
}
