/*
 * Returns the whitelist agreement page address on the hybrid server: the dev channel uses the dev
 * host and a plain path, and every other channel uses the normal host with a dist folder in the
 * path.
 */
package com.solnorix.plugin.iou.url;

import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.plugin.wallet.http.ApiConfig;

/**
 * 白名单协议地址
 */
public final class WhiteServerUrl {

    public static String getUrl() {
        String host;
        if (AppChannel.isDev()) {
            host = ApiConfig.HYBRID_SERVER.getDevHost();
            return host + "/mActivity/agreement/whiteServer.html";
        } else {
            host = ApiConfig.HYBRID_SERVER.getHost();
            return host + "/mActivity/agreement/dist/whiteServer.html";
        }
    }
}
