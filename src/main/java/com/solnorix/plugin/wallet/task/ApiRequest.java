/*
 * Gives the base request builder a second set of setter names. Each one forwards to path,
 * responseType, param or callback and returns this, so a chain keeps the ApiRequest type.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;

/**
 * The request builder under its older setter names: see {@link HttpRequestBuilder}.
 */
public class ApiRequest<T> extends HttpRequestBuilder<T> {
    public ApiRequest(Context context) {
        super(context);
    }

    /**
     * setUrl and setPath do the same thing: both set the request path.
     */
    public ApiRequest<T> setUrl(String path) {
        path(path);
        return this;
    }

    public ApiRequest<T> setPath(String path) {
        path(path);
        return this;
    }

    /**
     * setResponseClass and setResultClass both set the same response type.
     */
    public ApiRequest<T> setResponseClass(Class<?> type) {
        responseType(type);
        return this;
    }

    public ApiRequest<T> setResultClass(Class<?> type) {
        responseType(type);
        return this;
    }

    public ApiRequest<T> addParam(String key, Object value) {
        param(key, value);
        return this;
    }

    public ApiRequest<T> setCallback(HttpCallback<?> callback) {
        callback(callback);
        return this;
    }
}
