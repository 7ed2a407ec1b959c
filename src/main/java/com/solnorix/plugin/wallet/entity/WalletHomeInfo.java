/*
 * Home page data with public fields and getters. getRechargeConfig never returns null: a missing
 * config yields a fresh RechargeConfig whose enabled is false. The list getters return the raw
 * fields, which may be null.
 */
package com.solnorix.plugin.wallet.entity;

import java.util.List;

/**
 * The wallet home (v2): the account, sub-accounts, function and other grids, notices and member data.
 */
public class WalletHomeInfo {
    public AccountData account;
    public List<AccountData> accountList;
    public boolean accountListShow;
    public List<WalletMenuGrid> menuGrids;
    public List<WalletMenuGrid> otherGrids;
    public RechargeConfig rechargeConfig;
    public List<HomeTopInfo> topInfos;
    public String marqueeTips;
    public MemberData memberData;
    public boolean alertRecharge;
    public boolean alertWithdraw;

    public List<WalletMenuGrid> getMenuGrids() {
        return menuGrids;
    }

    public List<WalletMenuGrid> getOtherGrids() {
        return otherGrids;
    }

    public RechargeConfig getRechargeConfig() {
        // A new object is made on each call while the field is null, so changes to it are not
        // kept.
        return rechargeConfig == null ? new RechargeConfig() : rechargeConfig;
    }

    public List<HomeTopInfo> getTopInfos() {
        return topInfos;
    }

    /**
     * Reads alertRecharge as it is. shouldAlertWithdraw does the same for alertWithdraw, and both
     * default to false.
     */
    public boolean shouldAlertRecharge() {
        return alertRecharge;
    }

    public boolean shouldAlertWithdraw() {
        return alertWithdraw;
    }

    public static class RechargeConfig {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
