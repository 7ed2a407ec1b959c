/*
 * Voucher number of the recharge and the bank form URL, both strings.
 */
package com.solnorix.plugin.wallet.entity;

/** An online-bank recharge: the bank's form page to open. */
public class RechargeApplyResult {
    public String tradeVoucherNo;
    public String bankFormUrl;
}
