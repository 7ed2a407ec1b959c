/*
 * One item to repay. It is Serializable so it can be handled as a single object, and its fields
 * stay strings.
 */
package com.solnorix.plugin.iou.entity;

import java.io.Serializable;

/**
 * 待还款项；repayWay 为 RepayWay 的名字
 */
public class IouWaitRepayItem implements Serializable {
    public String repayWay;
    public String loanProjNo;
    public String amount;
    public String desc;
    public String time;
}
