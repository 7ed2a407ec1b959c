/*
 * Exposes several names for opening a link, all forwarding to WebNavigator.
 */
package com.solnorix.plugin.wallet.utils;

import android.content.Context;

/**
 * Link opening under another name: see {@link WebNavigator}.
 */
public final class WalletNavigator {

    /**
     * Only this method passes a request code on; the other methods go through WebNavigator.open,
     * which uses the no-result marker.
     */
    public static void open(Context context, String url, int requestCode) {
        WebNavigator.openForResult(context, url, requestCode);
    }

    public static void openUrl(Context context, String url) {
        WebNavigator.open(context, url);
    }

    public static void openWebPage(Context context, String url) {
        WebNavigator.open(context, url);
    }

    public static void openRoute(Context context, String url) {
        WebNavigator.open(context, url);
    }

    public static void openServiceUrl(Context context, String url) {
        WebNavigator.open(context, url);
    }

    private WalletNavigator() {
    }
}
