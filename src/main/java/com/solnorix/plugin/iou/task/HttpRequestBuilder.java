/*
 * Builds an IouTask step by step: path, parameters, response type and callback are collected
 * first. build then creates the task and copies the parameters onto it in insertion order. It does
 * not run the request, so callers chain execute.
 */
package com.solnorix.plugin.iou.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 借条接口请求构造器
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpRequestBuilder<T> {
    private final Context context;
    // A repeated key keeps its first position and takes the last value.
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String path;
    // Default response type: a request without responseType or responseClass expects no result
    // body.
    private Type type = Void.class;
    private HttpCallback callback;

    public HttpRequestBuilder(Context context) {
        this.context = context;
    }

    public HttpRequestBuilder<T> path(String path) {
        this.path = path;
        return this;
    }

    public HttpRequestBuilder<T> param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder<T> responseType(Type type) {
        this.type = type;
        return this;
    }

    // Convenience for plain classes; generic lists need responseType with a TypeToken type.
    public HttpRequestBuilder<T> responseClass(Class<?> type) {
        return responseType(type);
    }

    public HttpRequestBuilder<T> callback(HttpCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    // Each call makes a fresh task from the current state, so one builder can produce several
    // identical tasks.
    public IouTask<T> build() {
        IouTask<T> task = new IouTask<>(context, path, type, callback);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            task.putParam(param.getKey(), param.getValue());
        }
        return task;
    }
}
