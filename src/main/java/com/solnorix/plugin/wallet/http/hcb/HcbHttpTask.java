/*
 * Wraps a request so that the host's WlqqTask2 sends it for the plug-in, adapting the host's
 * ResultCallback to the plug-in's HttpCallback. The constructor fixes every setting except params,
 * which putParam may extend before execute. execute builds a fresh adapter and task on each call
 * and tags the task with the context's host type, the context's package name and a fixed version
 * name and code. Subclasses supply only the type that the response is parsed into.
 */
package com.solnorix.plugin.wallet.http.hcb;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.host.client.http.wlqq.ResultCallback;
import com.solnorix.host.client.http.wlqq.WlqqTask2;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.wallet.type.PluginHostType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A request the host sends for the plug-in (WlqqTask2): a server error code reaches onFail, a
 * failed request onIntercepted with its message. execute, start, startRequest, send and request
 * are one verb.
 */
public abstract class HcbHttpTask<T> {
    private final Context context;
    private final String host;
    private final String api;
    private final Dispatch dispatch;
    private final Map<String, Object> params;
    private final boolean cacheable;
    private final boolean showDialog;
    private final boolean needUserAuth;
    private final boolean encrypted;
    private final boolean compressed;
    private final HttpCallback<T> callback;

    public HcbHttpTask(Context context, String host, String api, Dispatch dispatch, Map<String, Object> params,
                       boolean cacheable, boolean showDialog, boolean needUserAuth, boolean encrypted,
                       boolean compressed, HttpCallback<T> callback) {
        this.context = context;
        this.host = host;
        this.api = api;
        this.dispatch = dispatch;
        // A null map becomes an empty HashMap so putParam always has a map. A given map is used as
        // is, so putParam writes into the caller's map.
        this.params = params == null ? new HashMap<>() : params;
        this.cacheable = cacheable;
        this.showDialog = showDialog;
        this.needUserAuth = needUserAuth;
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.callback = callback;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * The type the host decodes the response data into before onSuccess receives it.
     */
    public abstract Type getResultType();

    public void execute() {
        ResultCallback<T> result = new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onErrorCode(String errorCode, String errorMsg) {
                // A server error code goes to onFail with its message, kept apart from failed
                // requests.
                callback.onFail(errorCode, errorMsg);
            }

            @Override
            public void onError(WlqqTaskResult.Status status, String msg) {
                // The status is dropped; only the message reaches onIntercepted.
                callback.onIntercepted(msg);
            }
        };
        // Each execute creates a new WlqqTask2, so calling it twice sends the request twice.
        new WlqqTask2<T>(host, PluginHostType.getHostType(context).name(), api, params, cacheable, showDialog,
                needUserAuth, dispatch.name(), encrypted, compressed, result, getResultType()) {
            @Override
            public String getPackageName() {
                return context.getPackageName();
            }

            @Override
            public String getVersionName() {
                return "2.11.0";
            }

            @Override
            public int getVersionCode() {
                return 21100;
            }
        }.execute2();
    }
}
