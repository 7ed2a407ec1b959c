/*
 * Returns the Settings.Secure ANDROID_ID using the context stored in AppContext, so it gives null
 * until AppContext.init has run.
 */
package com.solnorix.utils;

import android.content.Context;
import android.provider.Settings;

/** The device's id (ANDROID_ID); null before the app context is set or when the system gives none. */
public final class DeviceUtils {
    public static String getDeviceId() {
        Context context = AppContext.getContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
