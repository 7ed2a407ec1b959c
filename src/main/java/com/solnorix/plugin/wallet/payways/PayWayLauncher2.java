/*
 * Detects the terminal by the device maker, looks up its payment app and starts that app for an
 * order. The four support checks all come down to the same maker test. The payment result comes
 * back to the calling activity's onActivityResult under requestCode.
 */
package com.solnorix.plugin.wallet.payways;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Card payment on a Urovo POS terminal, through the terminal's payment app.
 */
public final class PayWayLauncher2 {
    private static final String POS_PAY_PACKAGE = "com.urovo.pay";
    private static final String POS_PAY_ACTION = "com.urovo.pay.action.PAY";

    private PayWayLauncher2() {
    }

    public static boolean isUrovoDevice() {
        // equalsIgnoreCase, so any letter case of the maker name matches.
        return "UROVO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isUrovoSupported() {
        return isUrovoDevice();
    }

    public static boolean isPosDevice() {
        return isUrovoDevice();
    }

    public static boolean isPosSupported() {
        return isPosDevice();
    }

    /**
     * The version name of the terminal's payment app, or null when it is not installed.
     */
    public static String getUrovoVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(POS_PAY_PACKAGE, 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static void startPosPay(Activity activity, String orderNo, String fiNo, String amount, int requestCode) {
        Intent intent = new Intent(POS_PAY_ACTION);
        // Setting the package limits the action to that one app, so no other app can answer the
        // pay intent.
        intent.setPackage(POS_PAY_PACKAGE);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("fiNo", fiNo);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, requestCode);
    }
}
