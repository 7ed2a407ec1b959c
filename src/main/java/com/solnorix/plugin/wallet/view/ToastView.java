/*
 * Shows a message in a rounded dark box centered in this layout and hides it after 2000 ms.
 * setMessage only changes the text; show makes the view visible and schedules the hide.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Toast-like message laid over a dialog's window; hides itself after two seconds. */
public class ToastView extends FrameLayout {
    private final TextView messageView;
    /**
     * The same Runnable instance is always posted, so removeCallbacks in show can find and cancel
     * it.
     */
    private final Runnable hide = () -> setVisibility(GONE);

    public ToastView(Context context) {
        super(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        messageView.setBackground(bg);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        // Drops any pending hide first, so calling show again restarts the full two seconds
        // instead of hiding early.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        postDelayed(hide, 2000);
    }
}
