/*
 * Shows a server error as a one-button dialog when its message is a JSON object, and does nothing
 * otherwise.
 */
package com.solnorix.plugin.wallet.http.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

/** Shows an enhanced error message {"enhancedErrorMsg":true,"title":..,"message":..} as a dialog. */
public final class ErrorAlert {
    private ErrorAlert() {
    }

    public static void show(Context context, String errorCode, String errorMessage) {
        // A dialog needs an Activity window, so application or service contexts are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(errorMessage);
        } catch (Exception e) {
            return;
        }
        // With no "message" field the error code becomes the dialog text; a missing title gives an
        // empty one.
        new AlertDialog.Builder(context)
                .setTitle(json.optString("title"))
                .setMessage(json.optString("message", errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
