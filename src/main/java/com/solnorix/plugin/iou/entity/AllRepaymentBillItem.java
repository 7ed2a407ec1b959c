/*
 * Public fields with matching getters; date and amount are plain strings, so neither the month
 * format nor the amount is checked here.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 账单月份（yyyy-MM）、金额与状态
 */
public class AllRepaymentBillItem {
    public String date;
    public String amount;
    public String status;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
