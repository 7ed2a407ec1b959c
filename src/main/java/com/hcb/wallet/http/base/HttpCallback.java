package com.hcb.wallet.http.base;

/** The same callback as {@link com.hcb.wallet.http.api.HttpCallback}. */
public interface HttpCallback<T> extends com.hcb.wallet.http.contract.HttpCallback<T> {
}
