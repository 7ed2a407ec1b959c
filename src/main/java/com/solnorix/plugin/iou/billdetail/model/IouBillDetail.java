/*
 * Carries one monthly bill as received: text for amount and status, a flag that drives the repay
 * button, and the items shown as rows.
 */
package com.solnorix.plugin.iou.billdetail.model;

import java.util.List;

/**
 * 月账单：year/month 为账单所属月份，repayable 为是否可还款
 */
public class IouBillDetail {
    public int year;
    public int month;
    public String amount;
    public String statusDesc;
    public boolean repayable;
    public List<Item> items;

    public static class Item {
        public String date;
        public String desc;
        public String amount;
    }
}
