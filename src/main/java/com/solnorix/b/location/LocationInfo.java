package com.solnorix.b.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.solnorix.imagecompress.ChannelProvider;
import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;
import com.solnorix.utils.LegacyCameraApi;
import com.solnorix.utils.MainThreadUtils;
import com.solnorix.utils.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationInfo {

    /**
     * 获取地理位置信息,创建UA属性。<br/>
     */
    public static Observable<List<DeviceAttribute>> collectLocationInfo(@NonNull final Context context,
                                                                        final ChannelProvider channel) {
        // Emits one list whose last entry is userAgent. That emission happens on the main thread,
        // after subscribe has already returned.
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                final List<DeviceAttribute> attributes = new ArrayList<>();


                JSONObject locationObject = new JSONObject();
                try {
                    // Without a channel, both coordinate keys are still present, formatted from
                    // null.
                    if (channel != null) {
                        locationObject.put("longitude", ValueFormatter.format(String.valueOf(channel.getLongitude())));
                        locationObject.put("latitude", ValueFormatter.format(String.valueOf(channel.getLatitude())));
                    } else {
                        locationObject.put("longitude", ValueFormatter.format(null));
                        locationObject.put("latitude", ValueFormatter.format(null));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                attributes.add(DeviceAttribute.create("utmMedium", "Android"));
                attributes.add(DeviceAttribute.create("localTime", ValueFormatter.format(System.currentTimeMillis())));
                attributes.add(DeviceAttribute.create("location", ValueFormatter.format(locationObject)));
                attributes.add(DeviceAttribute.create("locstatus", ValueFormatter.format(isGpsEnabled(context))));
                // The key deviceId carries the camera count.
                attributes.add(DeviceAttribute.create("deviceId", ValueFormatter.format(LegacyCameraApi.getCameraCount())));
                // 1 when mock locations are allowed by the setting or seen in a last-known fix,
                // else 0.
                attributes.add(DeviceAttribute.create("allowMockLocation", ValueFormatter.format(isMockLocationEnabled(context) ? 1L : 0L)));
                attributes.add(DeviceAttribute.create("timezone", ValueFormatter.format(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))));

                // A new random value on every subscription, so it differs between runs.
                attributes.add(DeviceAttribute.create("uuid", UUID.randomUUID().toString()));

                // WebView 需在主线程创建
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // All other attributes were added before the post, so from here on only
                        // this runnable touches the list.
                        attributes.add(DeviceAttribute.create("userAgent", ValueFormatter.format(new WebView(context).getSettings().getUserAgentString())));
                        //完成
                        emitter.onNext(attributes);
                    }
                });
            }
        });
    }

    /**
     * Returns 1 or 0. Any failure, including a missing service, counts as disabled.
     */
    private static int isGpsEnabled(Context context) {
        int gps;
        try {
            LocationManager lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = false;
            if (null != lm) {
                isGpsEnabled = lm
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            gps = isGpsEnabled ? 1 : 0;
        } catch (Throwable e) {
            gps = 0;
        }
        return gps;
    }

    /**
     * Checks the secure setting first. On API 18 and later, where isFromMockProvider exists, it
     * also checks the last known fix of each enabled provider. A single mock fix is enough to
     * return true.
     */
    private static boolean isMockLocationEnabled(Context context) {
        boolean enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        if (enabled) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return false;
            }
            List<String> providers = manager.getProviders(true);
            if (CollectionUtils.isEmpty(providers)) {
                return false;
            }

            for (String provider : providers) {
                //noinspection ResourceType
                Location location = manager.getLastKnownLocation(provider);
                // A provider with no cached fix is skipped rather than counted as real.
                if (location == null) {
                    continue;
                }
                if (location.isFromMockProvider()) {
                    return true;
                }
            }
        }

        return false;
    }
}
