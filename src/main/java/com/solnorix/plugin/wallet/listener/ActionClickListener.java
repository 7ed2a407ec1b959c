/*
 * Opens a server-given target on click through WalletRouter, behind SafeClickListener's
 * double-click guard.
 */
package com.solnorix.plugin.wallet.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * Opens a server-given target (a route command or a link) on click.
 */
public class ActionClickListener extends SafeClickListener {
    private final String target;

    public ActionClickListener(String target) {
        this.target = target;
    }

    @Override
    public void onSafeClick(View v) {
        // A null or empty target does nothing.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // Only an Activity context can run a route command; any other context opens the target as
        // a link.
        if (v.getContext() instanceof Activity) {
            WalletRouter.handleCommand((Activity) v.getContext(), target);
        } else {
            WalletRouter.openUrl(target);
        }
    }
}
