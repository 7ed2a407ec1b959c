package com.hcb.wallet.http.core;

/** The same callback as {@link com.hcb.wallet.http.api.HttpCallback}. */
public interface HttpCallback<T> extends com.hcb.wallet.http.api.HttpCallback<T> {
}
