/*
 * Public fields of a full bill. time is a long timestamp, and amount and balance are doubles.
 */
package com.solnorix.plugin.wallet.entity;

/** One bill entry in full. */
public class BillDetail {
    public String id;
    public String title;
    public String tradeType;
    public String orderNo;
    public double amount;
    public double balance;
    public long time;
    public String remark;
}
