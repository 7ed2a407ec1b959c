/*
 * Names the repayment ways; parse matches names case-insensitively, and null or unmatched names
 * fall back to UNKNOWN instead of throwing.
 */
package com.solnorix.plugin.iou.type;

/**
 * 还款方式：分期（NORMAL）或按账单周期还清（PAY_OFF）；UNKNOWN 由详情页向服务端查询
 */
public enum RepayWay {
    NORMAL, PAY_OFF, UNKNOWN;

    public static RepayWay parse(String name) {
        for (RepayWay way : values()) {
            if (way.name().equalsIgnoreCase(name)) {
                return way;
            }
        }
        return UNKNOWN;
    }
}
