/*
 * Asks the package manager for the app's own package info and returns its versionName, turning a
 * failed lookup into null.
 */
package com.solnorix.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version name; null when unknown.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
