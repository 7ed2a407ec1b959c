/*
 * Base for wallet tasks that run on the network library's Call. Subclasses implement execute and
 * usually build their Call with post, which joins host and api and wraps the task's
 * HttpErrorInterceptor. Success and failure go to the current callback, which setCallback may
 * replace at any time.
 */
package com.hcb.wallet.http;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.hcb.wallet.http.contract.HttpErrorInterceptor;
import com.hcb.wallet.http.v2.WalletHttpResult;
import com.mb.lib.network.core.Call;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A wallet task on the network library: execute (start, startRequest, send and request are the
 * same verb) posts through {@link #post}; results go to the callback.
 */
public abstract class BaseHttpTask<T> {
    private final Context context;
    /**
     * Not final: setCallback swaps it, and the interceptor lambda reads it when an error arrives,
     * not when post was called.
     */
    private HttpCallback<T> callback;

    public BaseHttpTask(Context context, HttpCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(HttpCallback<T> callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public abstract void execute();

    public void start() {
        execute();
    }

    public void startRequest() {
        execute();
    }

    public void send() {
        execute();
    }

    public abstract Type getResultType();

    public void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void onFail(String code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    public HttpErrorInterceptor getHttpErrorInterceptor() {
        return null;
    }

    /** A POST of params to host + api; an error the interceptor claims ends in onIntercepted. */
    protected Call<WalletHttpResult> post(String host, String api, Map<String, String> headers,
                                          Map<String, Object> params, String tag) {
        String url = api.startsWith("/") ? host + api : host + "/" + api;
        return new Call<>(url, headers, params, WalletHttpResult.class).errorInterceptor(info -> {
            HttpErrorInterceptor interceptor = getHttpErrorInterceptor();
            // Returns true only when the task's interceptor claims the error; the callback then
            // gets the numeric code as text through onIntercepted.
            if (interceptor != null && interceptor.intercept(info)) {
                if (callback != null) {
                    callback.onIntercepted(String.valueOf(info.getErrorCode()));
                }
                return true;
            }
            return false;
        });
    }
}
