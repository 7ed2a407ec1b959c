/*
 * Static helpers for the album screens: a loading dialog with its message taken from a string
 * resource, string lookup and dp-to-pixel conversion.
 */
package com.lorvonix.lib.album.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Small helpers of the album screens.
 */
public class AlbumUtils {

    @SuppressWarnings("deprecation")
    public static Dialog createLoadingDialog(Context context, int strRes, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(strRes));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static String getString(Context context, int strRes) {
        return context.getString(strRes);
    }

    public static int dp2px(Context context, float dp) {
        // Scales by screen density and rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // giving 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
