/*
 * Public fields with getters. A MemberData from the no-arg constructor has both flags false and no
 * dialog, and WalletMainInfo returns such an object as its fallback.
 */
package com.solnorix.plugin.wallet.entity;

/**
 * Member flags of the wallet home and the server's dialog.
 */
public class MemberData {
    public boolean rechargeEnabled;
    public boolean authenticated;
    public DialogInfo dialogInfo;

    public boolean isRechargeEnabled() {
        return rechargeEnabled;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }
}
