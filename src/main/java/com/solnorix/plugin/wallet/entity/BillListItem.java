/*
 * A subset of the full bill's fields: id, title, amounts and time.
 */
package com.solnorix.plugin.wallet.entity;

/** One entry of the wallet's bill list. */
public class BillListItem {
    public String id;
    public String title;
    public double amount;
    public double balance;
    public long time;
}
