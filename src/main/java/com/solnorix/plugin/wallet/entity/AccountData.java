/*
 * Plain data for one account row. Balances are strings, not numbers, so no arithmetic is done on
 * them here, and isFrozen only exposes the public frozen flag.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * A wallet (sub-)account on the home page: name, balances, and the page it opens.
 */
public class AccountData {
    public String accountName;
    public String accountType;
    public String forwardUrl;
    public String totalBalance;
    public String availableBalance;
    /** Shown instead of recharge/withdraw when the home asks for an alert. */
    public String alertMsg;
    public boolean frozen;

    public boolean isFrozen() {
        return frozen;
    }
}
