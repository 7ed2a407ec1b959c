/*
 * Starts the system dialer with a tel: URI for the given number. It does nothing for a null
 * context or an empty number, and it reports any launch failure instead of throwing it.
 */
package com.solnorix.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solnorix.utils.ErrorReporter;

/** Opens the dialer with a number filled in (call and dial both do; neither needs a permission). */
public class PhoneUtils {
    public static void dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the dialer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void call(Context context, String phone) {
        dial(context, phone);
    }
}
