/*
 * One POS payment: orderNo, fiNo, a string amount and the payment time as a long.
 */
package com.solnorix.plugin.wallet.entity;

public class PosData {
    public String orderNo;
    public String fiNo;
    public String amount;
    /** when the POS took the payment */
    public long time;
}
