/*
 * Outcome of a typed request: data, a server error code, or a request failure.
 */
package com.solnorix.host.client.http.wlqq;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onErrorCode(String errorCode, String errorMsg);

    void onError(WlqqTaskResult.Status status, String msg);
}
