/*
 * Builds the headers shared by every request. Device, app and host fields are filled once, on the
 * first call, while the map is still empty, and then reused. Location and network type are
 * refreshed on each getParams call. Each call returns a new copy, so a caller's additions, such as
 * the per-request uuid, never reach the cached map. Only one instance exists, created lazily with
 * double-checked locking.
 */
package com.solnorix.plugin.wallet.http.request;

import android.content.Context;
import android.icu.util.TimeZone;
import android.os.Build;

import com.solnorix.plugin.wallet.entity.Location;
import com.solnorix.plugin.wallet.support.AppChannel;
import com.solnorix.plugin.wallet.support.SessionHelper;
import com.solnorix.plugin.wallet.type.PluginHostType;
import com.solnorix.plugin.wallet.utils.DeviceIdUtils;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.HashMap;

public final class CommonParams {
    private final HashMap<String, String> params;
    private static volatile CommonParams instance;

    private CommonParams() {
        params = new HashMap<>();
    }

    public static CommonParams getInstance() {
        if (instance == null) {
            synchronized (CommonParams.class) {
                if (instance == null) {
                    instance = new CommonParams();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the context of the first call only. Later calls skip this method, because the map is no
     * longer empty.
     */
    private void fillParams(Context context) {
        params.put("platform", "ANDROID");
        params.put("walletType", "TRUCK_WALLET");
        params.put("walletVersion", "2.11.0");
        params.put("walletVersionCode", String.valueOf(21100));
        params.put("hostType", PluginHostType.getHostType(context).name());
        params.put("hostPackage", context.getPackageName());
        params.put("hostVersion", AppChannel.getHostVersion(context));
        params.put("deviceName", Build.MODEL);
        params.put("deviceVersion", Build.VERSION.RELEASE);
        params.put("deviceId", DeviceIdUtils.getDeviceId(context));
        params.put("language", "ZH");
        params.put("encryptedVersion", "1");
        params.put("appType", "HCB");
        params.put("tZone", getTimeZoneName());
        // The extra device id is added only for that host type.
        if(PluginHostType.isYmm()){
            params.put("deviceIdYmm", SessionHelper.getYmmDeviceId());
        }
    }

    /**
     * Returns the short standard-time name of the default time zone. The ICU class is used from
     * API 24 up, and java.util below that. Any exception leaves the result as "".
     */
    private String getTimeZoneName() {
        String timeZoneName ="";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                TimeZone timeZone = TimeZone.getDefault();
                timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
            }else{
                java.util.TimeZone timeZone = java.util.TimeZone.getDefault();
                timeZoneName = timeZone.getDisplayName(false, java.util.TimeZone.SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZoneName;
    }

    public HashMap<String, String> getParams(Context context) {
        if (params.isEmpty()) {
            fillParams(context);
        }
        Location location = AppChannel.getLocation();
        if(location != null) {
            params.put("lat", String.valueOf(location.lat));
            params.put("lng", String.valueOf(location.lon));
        } else {
            // Without a location, both coordinates are sent as "0", never omitted.
            params.put("lat", "0");
            params.put("lng", "0");
        }
        params.put("netType", WalletUtils.getNetworkType(context));
        // A copy, so callers can add headers freely.
        return new HashMap(params);
    }
}
