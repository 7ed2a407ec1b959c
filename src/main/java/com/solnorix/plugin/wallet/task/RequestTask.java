/*
 * Offers the base request builder under another name, adding nothing beyond its constructor.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.solnorix.plugin.iou.task.HttpRequestBuilder;

/**
 * The request builder under another name: see {@link HttpRequestBuilder}.
 */
public class RequestTask<T> extends HttpRequestBuilder<T> {
    public RequestTask(Context context) {
        super(context);
    }
}
