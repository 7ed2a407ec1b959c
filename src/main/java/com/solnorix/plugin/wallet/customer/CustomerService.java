/*
 * Decides whether customer service is shown and builds its address from remote config, adding a
 * scene query.
 */
package com.solnorix.plugin.wallet.customer;

import android.content.Context;

import com.solnorix.plugin.wallet.bridge.ConfigHelper;
import com.solnorix.plugin.wallet.type.PluginHostType;

/**
 * The host's customer service: its page for a scene, hidden in the driver app.
 */
public final class CustomerService {

    public static boolean isHidden(Context context) {
        // Customer service is hidden only when the host type is DRIVER.
        return PluginHostType.getHostType(context) == PluginHostType.DRIVER;
    }

    public static String getServiceUrl(String scene) {
        // The scene is appended as it is. For example, scene "pay" gives the configured address
        // followed by "?scene=pay".
        return ConfigHelper.getString("wallet_customer_service_url", "wlqq://activity/customer_service") + "?scene=" + scene;
    }

    private CustomerService() {
    }
}
