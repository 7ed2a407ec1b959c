/*
 * Pending repayments: the totals for three time ranges and the items in the range chosen.
 */
package com.solnorix.plugin.iou.entity;

import java.util.List;

/**
 * 待还款：7 天内、30 天内与全部的待还金额，及所选范围内的待还项
 */
public class IouWaitRepayInfo {
    public String weekAmount;
    public String monthAmount;
    public String allAmount;
    public List<IouWaitRepayItem> list;
}
