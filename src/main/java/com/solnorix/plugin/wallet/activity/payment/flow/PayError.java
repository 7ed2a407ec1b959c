/*
 * Immutable code and message of a failed submit, handed to the flow's onError; for an unhandled
 * action type, the code is that type.
 */
package com.solnorix.plugin.wallet.activity.payment.flow;

/**
 * A submit the server refused, or an action type no handler takes.
 */
public class PayError {
    private final String code;
    private final String message;

    public PayError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
