/*
 * Keeps a consent flag per key in the private SharedPreferences file "wallet_sensitive". The check
 * methods answer at once through the consumer: true while the key has no recorded agreement. The
 * dialog methods build a non-cancelable TipDialog. Its agree button stores true under the key
 * before reporting true. Its disagree button reports false and stores nothing, so the notice is
 * due again next time. All check methods lead to checkSensitive, and all dialog methods lead to
 * createTipDialog.
 */
package com.solnorix.plugin.wallet.activity.sensitive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.TipDialog;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.utils.AppContextHolder;

import java.util.function.Consumer;

/**
 * Consent to collecting sensitive data (card details, identity), asked once per key: the check
 * answers whether the notice must still be shown; the dialog records the user's agreement.
 */
public class SensitiveChecker {

    private static SharedPreferences prefs() {
        return AppContextHolder.get().getSharedPreferences("wallet_sensitive", Context.MODE_PRIVATE);
    }

    public void checkSensitive(String key, Consumer<Boolean> needNotice) {
        // A missing key reads as false, so a key never agreed to asks for the notice.
        needNotice.accept(!prefs().getBoolean(key, false));
    }

    public void fetchPermission(String key, Consumer<Boolean> needNotice) {
        checkSensitive(key, needNotice);
    }

    public void check(String key, Consumer<Boolean> needNotice) {
        checkSensitive(key, needNotice);
    }

    public Dialog buildDialog(Activity activity, String content, String page, String key, Consumer<Boolean> agreed) {
        return createDialog(activity, content, page, key, agreed);
    }

    public Dialog createDialog(Activity activity, String content, String page, String key, Consumer<Boolean> agreed) {
        return createTipDialog(activity, content, page, key, agreed);
    }

    public TipDialog createTipDialog(Activity activity, String content, String page, final String key, final Consumer<Boolean> agreed) {
        TipDialog dialog = new TipDialog(activity, new ConfirmDialog.Listener() {
            @Override
            public void onPositiveClick() {
                // apply writes to disk in the background but updates the in-memory prefs at once,
                // so a check made right after sees the agreement.
                prefs().edit().putBoolean(key, true).apply();
                agreed.accept(true);
            }

            @Override
            public void onNegativeClick() {
                agreed.accept(false);
            }
        });
        // Back and outside taps cannot close it, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setPageAlias(page);
        dialog.setMessage(content);
        dialog.setPositiveText(R.string.agree);
        dialog.setNegativeText(R.string.disagree);
        return dialog;
    }
}
