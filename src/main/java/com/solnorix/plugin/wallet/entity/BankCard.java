/*
 * Card fields as received. getCardType converts the raw cardType string through BankCardType.parse
 * on every call, so nothing is cached.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.type.BankCardType;

/** One of the user's bank cards (/my/bank-card/list.htm). */
public class BankCard {
    public String bankcardId;
    public String bankCode;
    public String bankName;
    public String cardNoMask;
    /** The BankCardType code. */
    public String cardType;
    public String mobile;

    public BankCardType getCardType() {
        return BankCardType.parse(cardType);
    }
}
