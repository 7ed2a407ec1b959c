// Stand-in for the wallet and loan backend: a business error answered in the envelope.
package com.solnorix.stub.server;

public class ApiError extends Exception {
    /** BaseRequest's login codes (plugin.wallet.http.ErrorCode). */
    public static final String NOT_LOGIN = "1001";
    public static final String SESSION_TIME_OUT = "1002";
    public static final String ENCRYPT_KEY_ERROR = "1003";
    /** WalletHttpTask's (BizErrorCode): wallet token, host token expired. */
    public static final String WALLET_SESSION_TIMEOUT = "-10001";
    public static final String HCB_SESSION_TIME_OUT = "-12001";
    /** Any request the state refuses (unknown id, wrong input). */
    public static final String BAD_REQUEST = "3001";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    int intCode() {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
