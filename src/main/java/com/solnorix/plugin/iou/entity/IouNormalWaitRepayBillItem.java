/*
 * One instalment of an instalment order. The raw repayStatus string is turned into a RepayStatus
 * on request.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.RepayStatus;

public class IouNormalWaitRepayBillItem {
    public String id;
    public String amount;
    public long payTime;
    public String statusDes;
    public String repayStatus;

    /**
     * Parses the stored string on every call, so a changed field shows up at once.
     */
    public RepayStatus getRepayStatus() {
        return RepayStatus.parse(repayStatus);
    }
}
