/*
 * One consumption within a billing cycle: the amount, the date text and the description.
 */
package com.solnorix.plugin.iou.entity;

public class IouPayOffWaitRepayBillItem {
    public String consumeAmount;
    public String consumeDateStr;
    public String descreiption;
}
