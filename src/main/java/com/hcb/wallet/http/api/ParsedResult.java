/*
 * When isSuccess is true only getData matters; otherwise the code and message do.
 */
package com.hcb.wallet.http.api;

/** A step result: the data text, or an error code and message. */
public interface ParsedResult {
    boolean isSuccess();

    String getData();

    String getErrorCode();

    String getErrorMessage();
}
