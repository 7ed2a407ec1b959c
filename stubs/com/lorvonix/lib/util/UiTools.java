// Stand-in for the shared UI tools library (not served).
package com.lorvonix.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * UI helpers shared by the libraries.
 */
public class UiTools {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
