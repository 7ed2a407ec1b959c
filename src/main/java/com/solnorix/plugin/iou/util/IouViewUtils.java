/*
 * Holds a static view helper that either shows a TextView with its text or hides it with a
 * caller-chosen visibility.
 */
package com.solnorix.plugin.iou.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class IouViewUtils {
    private IouViewUtils() {
    }

    /**
     * Shows the text, or hides the view with the given visibility when there is none.
     */
    public static void setTextOrHide(TextView view, String text, int hiddenVisibility) {
        // Null and "" both count as empty; when hidden, the view keeps whatever text it had
        // before, and hiddenVisibility is typically View.GONE or View.INVISIBLE.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(hiddenVisibility);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
