/*
 * Builds the cars page address on the hybrid server: the dev channel uses the dev host and a plain
 * page path, and every other channel uses the normal host with a dist folder added to the path.
 */
package com.solnorix.plugin.iou.url;

import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.plugin.wallet.http.ApiConfig;

public final class CarsPageUrl {

    public static String getUrl() {
        String host;
        if (AppChannel.isDev()) {
            host = ApiConfig.HYBRID_SERVER.getDevHost();
            return host + "/mActivityOther/SimplePage/cars.html";
        } else {
            host = ApiConfig.HYBRID_SERVER.getHost();
            return host + "/mActivityOther/SimplePage/dist/cars.html";
        }
    }
}
