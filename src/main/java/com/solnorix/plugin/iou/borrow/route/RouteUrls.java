/*
 * Builds in-app route strings: one for adding a bankcard, and one for opening a web address in the
 * common web screen, which carries the address URL-encoded as its url parameter. The cars page
 * chooses the alternate or default web host by channel, and the two hosts also use different
 * paths.
 */
package com.solnorix.plugin.iou.borrow.route;

import com.solnorix.plugin.wallet.channel.AppChannel;
import com.solnorix.plugin.wallet.http.ApiConfig;

import java.net.URLEncoder;

public final class RouteUrls {

    public static String getAddBankcardUrl() {
        return "wlqq://activity/wallet_add_bankcard?_module_=wallet";
    }

    public static String getCommonWebUrl(String urlHttps) {
        // Encoding stops the address's own ?, & and = characters from being read as parameters of
        // this route.
        return "wlqq://activity/common_web?url=" + URLEncoder.encode(urlHttps);
    }

    public static String getCarsPageUrl() {
        return getCommonWebUrl(AppChannel.isAlternate() ? ApiConfig.WEB_SERVER.getAlternateHost() +
                "/mActivityOther/SimplePage/cars.html" : ApiConfig.WEB_SERVER.getHost() +
                "/mActivityOther/SimplePage/dist/cars.html");
    }
}
