/*
 * Home data with null-safe getters for memberData and config. Each returns a fresh default object
 * when its field is null, so callers can chain calls such as getConfig().getDialogInfo(). That
 * chained result may still be null. balance and frozenBalance are strings.
 */
package com.solnorix.plugin.wallet.entity;

import java.util.List;

/**
 * The wallet home data: the user, member flags, balances and the menu grid.
 */
public class WalletMainInfo {
    public UserInfo userInfo;
    public MemberData memberData;
    public List<WalletMenuGrid> menuGrids;
    public String balance;
    public String frozenBalance;
    public boolean newLayout;

    public MemberData getMemberData() {
        return memberData == null ? new MemberData() : memberData;
    }

    public List<WalletMenuGrid> getMenuGrids() {
        return menuGrids;
    }

    public String getBalance() {
        return balance;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public boolean isNewLayout() {
        return newLayout;
    }

    /** The server's page settings; the cashier reads its dialog. */
    public Config config;

    public Config getConfig() {
        return config == null ? new Config() : config;
    }

    /**
     * A default Config has a null dialogInfo.
     */
    public static class Config {
        public DialogInfo dialogInfo;

        public DialogInfo getDialogInfo() {
            return dialogInfo;
        }
    }
}
