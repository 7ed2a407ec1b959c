/*
 * Two static pass-throughs: IM is available exactly when CustomerService does not report it
 * hidden, and the URL for a scene comes straight from CustomerService.
 */
package com.solnorix.plugin.wallet.service;

import android.content.Context;

import com.solnorix.plugin.wallet.customer.CustomerService;

/**
 * The host's customer service under another name: see {@link CustomerService}.
 */
public final class ServiceHelper {

    public static boolean isImAvailable(Context context) {
        return !CustomerService.isHidden(context);
    }

    public static String buildServiceUrl(String scene) {
        return CustomerService.getServiceUrl(scene);
    }

    private ServiceHelper() {
    }
}
