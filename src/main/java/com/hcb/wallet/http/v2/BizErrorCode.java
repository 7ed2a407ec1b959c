/*
 * Each constant carries the error code string as it appears in a wallet result. Match on
 * getErrorCode(), not name(); e.g. "-10001" is SESSION_TIMEOUT.
 */
package com.hcb.wallet.http.v2;

/** Business codes of wallet results (WalletHttpTask). */
public enum BizErrorCode {
    /** The wallet token has expired. */
    SESSION_TIMEOUT("-10001"),
    /** The host's third-party token has expired. */
    HCB_SESSION_TIME_OUT("-12001");

    private final String errorCode;

    BizErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
