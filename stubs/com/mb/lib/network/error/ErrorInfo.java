// Stand-in for the maker's network library (com.mb.lib.network): why a Call failed.
package com.mb.lib.network.error;

import com.mb.lib.network.core.Exchange;

public class ErrorInfo {
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_HTTP = 2;
    public static final int TYPE_BIZ = 3;
    public static final int TYPE_DATA = 4;

    private final int type;
    private final int errorCode;
    private final String message;
    private final Throwable throwable;
    private final Exchange response;

    public ErrorInfo(int type, int errorCode, String message, Throwable throwable, Exchange response) {
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
        this.throwable = throwable;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Exchange getResponse() {
        return response;
    }

    public boolean isNetworkError() {
        return type == TYPE_NETWORK;
    }

    public boolean isHttpError() {
        return type == TYPE_HTTP;
    }

    public boolean isBizError() {
        return type == TYPE_BIZ;
    }
}
