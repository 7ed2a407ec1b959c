/*
 * Offers two names for the same inherited ConfigHelper.getString lookup, passing the caller's
 * fallback through unchanged.
 */
package com.solnorix.plugin.wallet.config;

/** Page addresses and values from the host's remote config, with the caller's fallback. */
public class UrlBuilder extends com.solnorix.plugin.wallet.bridge.ConfigHelper {
    public static String getUrl(String key, String fallback) {
        return getString(key, fallback);
    }

    public static String getValue(String key, String fallback) {
        return getString(key, fallback);
    }
}
