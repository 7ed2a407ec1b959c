/*
 * Parses a pay way code into a constant, falling back to UNKNOWN. UNKNOWN is an ordinary constant,
 * so the code "unknown" also parses to it.
 */
package com.solnorix.plugin.wallet.type;

/**
 * Pay way kinds, named as the server's payWayCode.
 */
public enum PayWayType {
    BAITIAO, COUPON, UNKNOWN, BALANCE, SPECIAL_BALANCE_OIL, SPECIAL_BALANCE_ETC, PAYECO, BANKCARD_QPAY,
    BANKCARD_LOCAL, TESTBANK, UROVOPOS, NJABCAPPPAY, MOBILE_BANK, WEIXIN, ALIPAY, UNIONPAY;

    /**
     * Case-insensitive, so "weixin" and "WEIXIN" both give WEIXIN. Null or an unlisted code gives
     * UNKNOWN.
     */
    public static PayWayType parse(String code) {
        if (code != null) {
            for (PayWayType type : values()) {
                if (type.name().equalsIgnoreCase(code)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
