/*
 * Shows a confirm dialog asking an unverified user to verify now or later, and reports the choice
 * through a Boolean callback. Showing the dialog and clicking either button each send a tracking
 * event tagged with the caller's trackId.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Context;
import android.content.DialogInterface;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.track.Tracker;

import java.util.function.Consumer;

public class UnauthAlertDialog {

    /**
     * True when the error code matches ErrorCode.LIVENESS_NO_AUTH, as decided by that constant's
     * is check.
     */
    public static boolean isLivenessNoAuth(String errorCode) {
        return ErrorCode.LIVENESS_NO_AUTH.is(errorCode);
    }

    /**
     * The callback gets true from the positive button and false from the negative one, each after
     * a click event is tracked. callback must be non-null.
     */
    public static void showUnauthAlert(
            Context context, String message, String trackId, Consumer<Boolean> callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, new ConfirmDialog.Listener() {
            @Override
            public void onPositive() {
                Tracker.trackClick(trackId, "click_unauth_alert_ok", "Main", null);
                callback.accept(true);
            }

            @Override
            public void onNegative() {
                Tracker.trackClick(trackId, "click_unauth_alert_cancel", "Main", null);
                callback.accept(false);
            }
        });
        // The exposure event is sent each time the dialog is actually shown, not when it is built.
        confirmDialog.setOnShowListener(d -> trackAlertExposure(trackId, d));
        confirmDialog.setTitle(message);
        confirmDialog.setPositiveText(R.string.auth_now);
        confirmDialog.setNegativeText(R.string.auth_later);
        confirmDialog.show();
    }

    private static void trackAlertExposure(String trackId, DialogInterface dialog) {
        Tracker.trackExposure(trackId, "exposure_unauth_alert", "Main", null);
    }
}
