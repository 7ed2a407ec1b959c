/*
 * Lists the agreements the wallet shows as fixed enum constants, each pairing a display title
 * (already in 《》 brackets) with a path. gotoView joins the path to ApiConfig.WEB_SERVER's host and
 * opens the result through WalletRouter's common web page.
 */
package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.Context;

import com.solnorix.plugin.wallet.http.ApiConfig;

/** The agreements the auth and phone screens show: a title, and a page on the wallet web server. */
public enum WalletAgreements {
    HCB_USER_AGREEMENT("《Wallet User Agreement》", "/mActivity/agreement/walletUser.html"),
    LIANLIAN_PERSONAL_ACCOUNT_OPENING_AGREEMENT("《Personal Account Opening Agreement》", "/mActivity/agreement/accountOpening.html");

    private final String title;
    private final String path;

    WalletAgreements(String title, String path) {
        this.title = title;
        this.path = path;
    }

    /**
     * Ignores the Context and returns the fixed title string, brackets included.
     */
    public String getName(Context context) {
        return title;
    }

    /** Opens the agreement's page through the host's web page. */
    public void gotoView(Activity activity) {
        // The Activity is not used; the URL is the web server host followed directly by the path,
        // so the host string must not end with a slash.
        WalletRouter.openCommonWeb(ApiConfig.WEB_SERVER.getHost() + path);
    }
}
