/*
 * Opens a link string from the server. A web address is wrapped into the common-web route with the
 * address URL-encoded as its url parameter; any other string is treated as a route command
 * already. The command then goes to WalletRouter.handleCommand with the request code when the
 * Context is an Activity, or to WalletRouter.openUrl otherwise, where the request code is dropped.
 * The single-argument methods all pass the no-result marker.
 */
package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hcb.wallet.http.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens a server-given link: a web address in the host's common web page, a route command by the router.
 */
public final class WebNavigator {

    public static void open(Context context, String url) {
        openForResult(context, url, -9527);
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }

    public static void openWebPage(Context context, String url) {
        open(context, url);
    }

    /** -9527: no result wanted (the router's marker). */
    public static void openForResult(Context context, String url, int requestCode) {
        // Null or empty links are ignored without any error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String command = url;
        if (UrlUtil.isWebUrl(url)) {
            try {
                command = "wlqq://activity/common_web?url=" + URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                return;
            }
        }
        // Only an Activity can receive a result, so a non-Activity Context such as an application
        // Context goes through openUrl without the request code.
        if (context instanceof Activity) {
            WalletRouter.handleCommand((Activity) context, command, requestCode);
        } else {
            WalletRouter.openUrl(command);
        }
    }

    private WebNavigator() {
    }
}
