/*
 * The pending details of one billing cycle: what was consumed, the fees, interest and penalty, the
 * total to repay and the status. Each consumption is one entry in consumeList.
 */
package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.type.RepayStatus;

import java.util.List;

/**
 * 账单周期待还详情
 */
public class IouPayOffWaitRepay {
    public String loanProjNo;
    public String installIds;
    public String billCycle;
    public long repayDate;
    public String consumeTotal;
    public String unit;
    public String serviceFee;
    public String interest;
    public String unpaidPenalty;
    public String shouldRepayTotal;
    public String statusDes;
    public String repayStatus;
    public List<IouPayOffWaitRepayBillItem> consumeList;

    /**
     * Turns the raw repayStatus string into a RepayStatus through RepayStatus.parse on every call.
     */
    public RepayStatus getRepayStatus() {
        return RepayStatus.parse(repayStatus);
    }
}
