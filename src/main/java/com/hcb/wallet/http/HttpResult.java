/*
 * Immutable step result, used as the default body and response output; exactly one of the data or
 * the error pair is set, and the other is left null.
 */
package com.hcb.wallet.http;

import com.hcb.wallet.http.api.ParsedResult;

/** A successful data text, or an error code with its message. */
public class HttpResult implements ParsedResult {
    private final boolean success;
    private final String data;
    private final String errorCode;
    private final String errorMessage;

    /**
     * Success case. Both public constructors take Strings, so one argument means success and two
     * mean failure.
     */
    public HttpResult(String data) {
        this(true, data, null, null);
    }

    /**
     * Failure case: isSuccess is false and getData returns null.
     */
    public HttpResult(String errorCode, String errorMessage) {
        this(false, null, errorCode, errorMessage);
    }

    private HttpResult(boolean success, String data, String errorCode, String errorMessage) {
        this.success = success;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
