/*
 * Returns true only for a non-null intent whose "type" string extra equals "g_carrier".
 */
package com.solnorix.plugin.wallet.activity.auth;

import android.content.Intent;
import android.support.annotation.Nullable;

public final class CarrierIntentChecker {

  public static boolean isCarrierIntent(@Nullable Intent intent) {
    return intent != null && "g_carrier".equals(intent.getStringExtra("type"));
  }
}
