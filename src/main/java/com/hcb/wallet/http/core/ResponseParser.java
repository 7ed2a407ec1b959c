/*
 * Called on the main thread with getResultType(); a throw is reported as RESPONSE_PARSE_ERROR.
 */
package com.hcb.wallet.http.core;

import android.content.Context;

import java.lang.reflect.Type;

/** Turns the envelope's data text into the request's result. */
public interface ResponseParser<T> {
    T parse(Context context, String data, Type type) throws Exception;
}
