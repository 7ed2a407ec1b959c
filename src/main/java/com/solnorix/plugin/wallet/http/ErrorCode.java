/*
 * Maps wallet result codes to constants. Server business codes are numeric strings, while
 * framework failures pass null and so take their own constant name as their code.
 */
package com.solnorix.plugin.wallet.http;

import com.hcb.wallet.http.HttpErrorCode;

/**
 * Error codes of wallet results. The server's codes are numbers; the framework codes (names of
 * {@link HttpErrorCode}) are their own names.
 */
public enum ErrorCode {
    NOT_LOGIN("1001"),
    SESSION_TIME_OUT("1002"),
    ENCRYPT_KEY_ERROR("1003"),
    LOGIN_OTHER_DEVICE("1004"),
    RESPONSE_DECRYPT_ERROR("1005"),
    PASSWORD_ERROR("2001"),
    PASSWORD_LOCK_ERROR("2002"),
    UROVO_NOTIFY_FAIL("2003"),
    WITHDRAW_UPLOAD_ID("2004"),
    WITHDRAW_UPLOAD_ID_DIRECTLY("2005"),
    AUTH_PASS_THREE_ELEMENTS("2006"),
    BORROW_CODE_ERROR("2007"),
    BORROW_NO_TERM("2008"),
    IOU_APPLY_RESERVED_PHONE_ERROR("2009"),
    LIVENESS_NO_AUTH("2010"),
    IO_ERROR(null),
    JSON_ERROR(null),
    RESPONSE_ERROR(null),
    RESPONSE_PARSE_ERROR(null),
    RESPONSE_PROCESS_ERROR(null),
    RESPONSE_HTTP_STATUS_ERROR(null),
    INTERNAL_ERROR(null),
    TIMEOUT_ERROR(null),
    DNS_ERROR(null),
    UNKNOWN_ERROR(null);

    private final String errorCode;

    ErrorCode(String errorCode) {
        // Null marks a framework code: IO_ERROR's code becomes "IO_ERROR", so is("IO_ERROR")
        // matches it.
        this.errorCode = errorCode != null ? errorCode : name();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean is(String code) {
        // An exact, case-sensitive match; is(null) is false because errorCode is never null.
        return errorCode.equals(code);
    }
}
