/*
 * Lets a Context decide how a BaseRequest is sent; DIRECT keeps the default, which performs the
 * request at once.
 */
package com.solnorix.plugin.wallet.http;

import com.solnorix.plugin.wallet.http.request.BaseRequest;

/**
 * Sends a BaseRequest: its Context when that implements this, else DIRECT. The default sends it at
 * once on the shared HTTP client.
 */
public interface HttpClientProxy {
    HttpClientProxy DIRECT = new HttpClientProxy() {
    };

    default void send(BaseRequest<?> request) {
        request.perform();
    }
}
