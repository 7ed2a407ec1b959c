/*
 * Sets the single button's text to the i_known string when constructed. setPage and setPageAlias
 * both pass their value to the same setPageName, so whichever is called last wins.
 */
package com.solnorix.plugin.wallet.dialog.authguide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.TipsDialog;

/**
 * Shown when the bank refuses an authentication: the server's message is its title, one button
 * closes it.
 */
public class AuthGuideDialog extends TipsDialog {

    public AuthGuideDialog(@NonNull Context context) {
        super(context);
        setButtonTextRes(R.string.i_known);
    }

    public void setPage(String page) {
        setPageName(page);
    }

    public void setPageAlias(String pageAlias) {
        setPageName(pageAlias);
    }
}
