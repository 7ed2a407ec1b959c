/*
 * Each getter reads one raw string through HostBridge.getConfig and converts it to the requested
 * type.
 */
package com.solnorix.plugin.wallet.bridge;

/**
 * The host's remote config; a missing or unreadable value gives the default.
 * config.ConfigHelper and config.RemoteConfig are the same helper under other names.
 */
public class ConfigHelper {
    public static String getString(String key, String def) {
        String value = HostBridge.getConfig(key);
        return value == null ? def : value;
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = HostBridge.getConfig(key);
        // Only "true" in any case, after trimming, gives true; a present value such as "yes" gives
        // false, not the default.
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public static int getInt(String key, int def) {
        try {
            // A null value fails at trim and a non-number fails at parse, and both are
            // RuntimeExceptions. So " 42 " gives 42, while "abc" gives the default.
            return Integer.parseInt(HostBridge.getConfig(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long getLong(String key, long def) {
        try {
            return Long.parseLong(HostBridge.getConfig(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
