/*
 * shouldIntercept decides; only when it returns true does intercept run and normal failure
 * reporting stop.
 */
package com.hcb.wallet.http.api;

import android.content.Context;

public interface ErrorInterceptor {
    boolean shouldIntercept(Context context, String errorCode, String errorMessage);

    void intercept(Context context, String errorCode, String errorMessage);
}
