/*
 * Shows the dialog at once but hides its decor view for delayMillis, after which a posted runnable
 * makes it visible. A delay of zero or less shows it immediately. Whether the dialog can be
 * cancelled comes from the constructor.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * A {@link ProgressDialog2} whose spinner appears only after a short delay, so quick work shows
 * no flash of it.
 */
public class LoadingDialog extends ProgressDialog2 {

    private final long delayMillis;

    public LoadingDialog(@NonNull Context context, boolean cancelable, long delayMillis) {
        super(context);
        this.delayMillis = delayMillis;
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        super.show();
        // The decor view holds everything the window draws, so hiding it hides the spinner while
        // the dialog itself stays shown.
        final View content = getWindow() == null ? null : getWindow().getDecorView();
        if (content != null && delayMillis > 0) {
            content.setVisibility(View.INVISIBLE);
            // Posted on the view itself, so it runs on the UI thread once delayMillis has passed.
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.setVisibility(View.VISIBLE);
                }
            }, delayMillis);
        }
    }
}
