/*
 * Collects hardware identifiers. It reads the MAC of the interface named wlan0, found by scanning
 * all network interfaces and written as uppercase hex, and the IMEI of each phone slot from the
 * telephony service.
 */
package com.solnorix.utils.system;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hardware ids: the wlan0 MAC and the IMEIs; null where the system does not give them.
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only wlan0 with a readable address counts, and the first match ends the scan;
                // any exception also leads to null.
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two hex digits with no separator, so six bytes give
                        // twelve characters such as "0A1B2C3D4E5F".
                        hex.append(String.format("%02X", b));
                    }
                    return hex.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String[] getImeis(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> imeis = new ArrayList<>();
        try {
            for (int slot = 0; slot < manager.getPhoneCount(); slot++) {
                String imei = manager.getImei(slot);
                // Null or empty slot readings are dropped, so the array can be shorter than the
                // slot count. A SecurityException gives null, not a partial array.
                if (imei != null && !imei.isEmpty()) {
                    imeis.add(imei);
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return imeis.toArray(new String[0]);
    }
}
