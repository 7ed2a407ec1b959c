/*
 * One past repayment, with every value kept as a string.
 */
package com.solnorix.plugin.iou.entity;

public class IouRepaymentRecord {
    public String amount;
    public String desc;
    public String time;
    public String status;
}
