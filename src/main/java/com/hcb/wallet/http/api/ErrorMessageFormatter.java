/*
 * Only the message is rewritten before onFail; the error code passes through unchanged.
 */
package com.hcb.wallet.http.api;

import android.content.Context;

public interface ErrorMessageFormatter {
    String getErrorMessage(Context context, String errorCode, String errorMessage);
}
