// Stand-in for the maker's network library (com.mb.lib.network): one request and its raw response.
package com.mb.lib.network.core;

public class Exchange {
    private final okhttp3.Request request;
    private final okhttp3.Response response;

    Exchange(okhttp3.Request request, okhttp3.Response response) {
        this.request = request;
        this.response = response;
    }

    public okhttp3.Request getRequest() {
        return request;
    }

    public okhttp3.Response raw() {
        return response;
    }
}
