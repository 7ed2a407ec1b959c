/*
 * Id, bank name and masked number of the new withdrawal card.
 */
package com.solnorix.plugin.wallet.entity;

/** The card just added for withdrawals. */
public class WithdrawCardInfo {
    public String bankcardId;
    public String bankName;
    public String cardNoMask;
}
