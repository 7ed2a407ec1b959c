/*
 * Reports whether an intent is a carrier-type request by its "type" extra; a null intent counts as
 * not.
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Intent;

public final class CarrierAuthUtil {
    public static boolean isCarrierIntent(Intent intent) {
        return intent != null && "g_carrier".equals(intent.getStringExtra("type"));
    }
}
