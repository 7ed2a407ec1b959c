/*
 * Holds the URL, params and headers that the HTTP client reads for one request. The maps are
 * stored as given, not copied.
 */
package com.solnorix.plugin.wallet.http.request;

import android.support.annotation.NonNull;

import com.hcb.wallet.http.api.RequestInfo;

import java.util.Map;

/**
 * 包装请求参数、请求头和请求 URL 的类。
 */
public class RequestParams implements RequestInfo {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, Object> params;

    public RequestParams(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
