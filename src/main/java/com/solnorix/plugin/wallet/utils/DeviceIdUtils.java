/*
 * Produces a device identifier by trying two external sources in turn. If both give an empty
 * value, it derives a UUID locally instead. The local UUID combines the telephony device id, a
 * network hardware address read from sysfs and a digit string built from Build field lengths, so
 * repeated calls give the same value while those inputs stay the same. Read failures in the
 * helpers are printed and turned into empty strings rather than thrown.
 */
package com.solnorix.plugin.wallet.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.utils.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.UUID;

public final class DeviceIdUtils {

    public static String getDeviceId(@NonNull final Context context) {
        String deviceId = AppChannel.getDeviceId();

        if (StringUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId();
        }

        if (StringUtils.isEmpty(deviceId)) {
            deviceId = buildUuid(context);
        }

        return deviceId;
    }

    private static String buildUuid(final Context context) {
        final String imei = readImei(context);
        final String macAddress = readMacAddress();
        final String sysProperty = buildDeviceFingerprint();
        // The hash of address plus device id fills the high 64 bits and the fingerprint hash fills
        // the low 64 bits, each int sign-extended to long, so the result is deterministic rather
        // than random.
        return new UUID((macAddress + imei).hashCode(), sysProperty.hashCode()).toString();
    }

    @SuppressLint("HardwareIds")
    private static String readImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    private static String readMacAddress() {
        String macAddress = "";
        File addrFile = new File("/sys/class/net/wlan0/address");

        // The eth0 file is tried only when the wlan0 file is absent; if neither exists the address
        // is an empty string.
        if (!addrFile.exists())
            addrFile = new File("/sys/class/net/eth0/address");

        if (addrFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(addrFile);

                byte[] buffer = new byte[128];
                int numRead = inputStream.read(buffer);

                macAddress = numRead > 0 ? new String(buffer, 0, numRead, CryptoConstants.CHARSET) : "";

                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * Return pseudo unique ID
     *
     * @return ID
     */
    private static String buildDeviceFingerprint() {
        // Each of the 13 Build fields contributes one digit, its length modulo 10, so a
        // 12-character field adds 2 and the result is always 15 characters long.
        return "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        //13 digits
    }
}
