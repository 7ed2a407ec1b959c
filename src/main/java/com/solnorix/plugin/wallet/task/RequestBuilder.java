/*
 * Adds url(path), which sets the path as setPath does but returns RequestBuilder<T>, so a chain
 * keeps this type.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

/**
 * The request builder under the name url(path): see {@link ApiRequest}.
 */
public class RequestBuilder<T> extends ApiRequest<T> {
    public RequestBuilder(Context context) {
        super(context);
    }

    public RequestBuilder<T> url(String path) {
        path(path);
        return this;
    }
}
