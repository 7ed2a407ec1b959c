/*
 * Parses the action string of a payment result into a constant. Anything unrecognised maps to
 * UNKNOWN, so callers can switch without a null check.
 */
package com.solnorix.plugin.wallet.type;

/**
 * What the server asks the cashier to do after a submit (PaymentResult.actionType).
 */
public enum PayActionType {
    WEIXIN_SDK, WEIXIN_APPLET, ALIPAY_SDK, FORM, PROCESS, SUCCESS, AUTH, AUTH_CC, AUTH_THREE_ELE, CHANGE_MOBILE,
    COMMAPPPAY_SDK, CREDIT_CARD_PAY, GUIDE, UNIONPAY_SDK, CCBAPPPAY_SDK, NJABCAPPPAY_SDK, CONFIRM, SMS, UNKNOWN;

    /**
     * Exact, case-sensitive match on the constant name. Null, lower-case or new names all give
     * UNKNOWN, never null.
     */
    public static PayActionType parse(String name) {
        for (PayActionType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
