/*
 * Reads each advert position id from the host's remote config through ConfigHelper.getInt, so a
 * missing or non-numeric value also gives 0.
 */
package com.solnorix.plugin.wallet.ad;

import com.solnorix.plugin.wallet.bridge.ConfigHelper;

/**
 * The advert positions of the wallet home, from the host's remote config; 0 = no advert there.
 */
public final class AdConfig {

    public static int getBannerId() {
        return ConfigHelper.getInt("wallet_home_ad_banner_id", 0);
    }

    public static int getTopBannerId() {
        return ConfigHelper.getInt("wallet_home_ad_top_banner_id", 0);
    }

    public static int getDialogId() {
        return ConfigHelper.getInt("wallet_home_ad_dialog_id", 0);
    }

    private AdConfig() {
    }
}
