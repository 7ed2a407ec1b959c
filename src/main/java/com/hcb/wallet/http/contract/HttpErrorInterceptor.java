/*
 * Returning true makes BaseHttpTask.post report the error code to onIntercepted.
 */
package com.hcb.wallet.http.contract;

import com.mb.lib.network.error.ErrorInfo;

/** Claims an error before the task's callback sees it. */
public interface HttpErrorInterceptor {
    boolean intercept(ErrorInfo errorInfo);
}
