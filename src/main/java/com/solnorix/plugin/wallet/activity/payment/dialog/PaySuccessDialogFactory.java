/*
 * Builds a confirm dialog without showing it. Its message is the no-password guide's title, and
 * the user's choice is reported through the consumer.
 */
package com.solnorix.plugin.wallet.activity.payment.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.NoPswPayGuide;

import java.util.function.Consumer;

/**
 * The pay-success dialog that offers fingerprint/no-password pay; answers whether it was taken.
 */
public final class PaySuccessDialogFactory {
    private PaySuccessDialogFactory() {
    }

    /**
     * The caller shows the returned dialog. guide must not be null, because its title is read at
     * once. Positive answers true and negative answers false.
     */
    public static Dialog create(Activity activity, String title, NoPswPayGuide guide, final Consumer<Boolean> result) {
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.Listener() {
            @Override
            public void onPositiveClick() {
                result.accept(true);
            }

            @Override
            public void onNegativeClick() {
                result.accept(false);
            }
        });
        dialog.setTitle(title);
        dialog.setMessage(guide.title);
        dialog.setPositiveText(R.string.confirm);
        dialog.setNegativeText(R.string.cancel);
        return dialog;
    }
}
