/*
 * Checks whether a Context still refers to a live Activity, either directly or through the base
 * Context of a ContextWrapper.
 */
package com.lorvonix.lib.advert.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class AdvertUtil {
    private static boolean isActivityActive(Activity activity) {
        return activity != null &&
                !activity.isFinishing() &&
                (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }


    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return isActivityActive((Activity) context);
        }
        // Only one wrapper level is unwrapped. Any other Context, such as an application Context,
        // yields false.
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return isActivityActive((Activity) baseContext);
            }
        }
        return false;
    }
}
