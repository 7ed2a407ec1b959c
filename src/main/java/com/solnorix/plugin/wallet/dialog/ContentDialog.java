/*
 * Hosts one swappable content view in a title-less window pinned to the bottom of the screen, full
 * width and only as tall as its content. Callers replace the pane with setContent. removeContent
 * takes out only the given view, so the container is left empty when that view was the current
 * one.
 */
package com.solnorix.plugin.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A bottom sheet whose content view is swapped while it stays open (fingerprint, password).
 */
public class ContentDialog extends Dialog {
    private final FrameLayout container;

    public ContentDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setContent(View view) {
        // Clearing first keeps at most one pane in the container, so a new pane replaces the old
        // one instead of stacking under it.
        container.removeAllViews();
        container.addView(view);
    }

    public void removeContent(View view) {
        container.removeView(view);
    }
}
