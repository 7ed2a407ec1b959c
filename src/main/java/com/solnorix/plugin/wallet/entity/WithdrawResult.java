/*
 * Public fields; amount is a double and the other four are strings, all null until set.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * An accepted withdrawal: its bill and when it arrives; the page fills in the card and amount.
 */
public class WithdrawResult {
    public String billId;
    public String timeDesc;
    public String bankCardNo;
    public String bankName;
    public double amount;
}
