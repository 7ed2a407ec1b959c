/*
 * The constant names are the code strings callbacks receive, so renaming one changes what callers
 * see.
 */
package com.hcb.wallet.http;

/** Codes of failures found on the client side; sent to the callbacks by name. */
public enum HttpErrorCode {
    IO_ERROR, JSON_ERROR, RESPONSE_ERROR, RESPONSE_PARSE_ERROR, RESPONSE_PROCESS_ERROR,
    RESPONSE_HTTP_STATUS_ERROR, INTERNAL_ERROR, TIMEOUT_ERROR, DNS_ERROR, UNKNOWN_ERROR
}
