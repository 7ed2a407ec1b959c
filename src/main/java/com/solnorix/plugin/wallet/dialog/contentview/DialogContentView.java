/*
 * Passes attach and detach to the listener after the superclass has handled them, and only when a
 * listener is set. This class never sets the dialog field itself; whoever puts the pane into a
 * ContentDialog passes the dialog in through setDialogReference.
 */
package com.solnorix.plugin.wallet.dialog.contentview;

import android.content.Context;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.dialog.ContentDialog;

/** A pane shown in a ContentDialog: knows its dialog and tells a listener when it is attached or detached. */
public class DialogContentView extends LinearLayout {
    /**
     * Stays null until setDialogReference is called, so subclasses check it before dismissing.
     */
    protected ContentDialog dialog;
    private AttachedListener attachedListener;

    public DialogContentView(Context context) {
        super(context);
    }

    public void setDialogReference(ContentDialog dialog) {
        this.dialog = dialog;
    }

    public void setAttachedToWindowListener(AttachedListener listener) {
        this.attachedListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachedListener != null) {
            attachedListener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachedListener != null) {
            attachedListener.onDetached();
        }
    }
}
