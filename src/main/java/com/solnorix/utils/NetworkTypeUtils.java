/*
 * Classifies the active network from its NetworkCapabilities, checking Wi-Fi first, then cellular,
 * then Ethernet. No connectivity service, no active network or no capabilities all give "NONE".
 */
package com.solnorix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The kind of the active network: "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE".
 */
public final class NetworkTypeUtils {
    private NetworkTypeUtils() {
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        // The order matters: a network that reports both Wi-Fi and cellular transports is classed
        // as "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ETHERNET" : "OTHER";
    }

    public static boolean isNetworkAvailable(Context context) {
        // "OTHER" counts as available; only "NONE" does not.
        return !"NONE".equals(getNetworkType(context));
    }
}
