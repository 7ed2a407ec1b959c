/*
 * Names the bill repayment states; parse matches names case-insensitively, and null or unmatched
 * names fall back to UNKNOWN instead of throwing.
 */
package com.solnorix.plugin.iou.type;

/**
 * 账单还款状态
 */
public enum RepayStatus {
    UNREPAY, BAD, OVERDUE, PAID, LOAN_PAID, UNKNOWN;

    public static RepayStatus parse(String name) {
        for (RepayStatus status : values()) {
            if (status.name().equalsIgnoreCase(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
