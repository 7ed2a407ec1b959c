package com.hcb.wallet.http.callback;

/**
 * The same callback as {@link com.hcb.wallet.http.api.HttpCallback}; it extends every other name,
 * so it can be passed to any request.
 */
public interface HttpCallback<T> extends com.hcb.wallet.http.core.HttpCallback<T>,
        com.hcb.wallet.http.base.HttpCallback<T> {
}
