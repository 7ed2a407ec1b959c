/*
 * Single-instance enum holding one flag. setSuc turns it on, and nothing shown here turns it off.
 */
package com.solnorix.plugin.wallet.activity.phone.reserve;

/**
 * Whether a card's reserved phone was changed successfully in this process.
 */
public enum ModifyReservedPhoneSuc {
    INSTANCE;

    private boolean suc;

    public void setSuc() {
        suc = true;
    }
}
