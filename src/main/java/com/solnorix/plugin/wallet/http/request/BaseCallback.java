/*
 * Holds a context and an optional HttpCallback, and forwards results to that callback. Each notify
 * method does nothing when no callback was given.
 */
package com.solnorix.plugin.wallet.http.request;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;

public abstract class BaseCallback<T> {
    private final Context context;
    private final HttpCallback<T> callback;

    public BaseCallback(Context context, HttpCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected void notifySuccess(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    protected void notifyError(String msg) {
        if (callback != null) {
            // An error reported here reaches the callback as an interception, not as a failure.
            callback.onIntercepted(msg);
        }
    }

    protected void notifyFailure(String errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFail(errorCode, errorMessage);
        }
    }

    protected HttpCallback<T> getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }
}
