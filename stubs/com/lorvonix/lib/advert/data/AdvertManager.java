// Stand-in for the lorvonix advert library's loader: ad serving is not rebuilt; adverts are published into an
// in-process store by position code and a load answers them (filtered) on the main thread.
package com.lorvonix.lib.advert.data;

import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.advert.data.frequency.AdvertFrequencyFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdvertManager {
    private static final Map<Integer, List<Advertisement>> STORE = new ConcurrentHashMap<>();

    private final AdvertParams params;
    private AdDataCallback callback;

    public AdvertManager(AdvertParams params) {
        this.params = params;
    }

    /** What the ad service holds for a position (the host or a test fills it). */
    public static void publish(int positionCode, List<Advertisement> adverts) {
        STORE.put(positionCode, new ArrayList<>(adverts));
    }

    public void load(AdDataCallback cb) {
        callback = cb;
        final List<Advertisement> result = new ArrayList<>();
        for (int code : params.positionCodes) {
            List<Advertisement> ads = STORE.get(code);
            if (ads != null) {
                result.addAll(ads);
            }
        }
        List<Advertisement> filtered = result;
        for (AdvertFrequencyFilter filter : params.filters) {
            filtered = filter.filter(filtered);
        }
        final List<Advertisement> answer = filtered;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdDataCallback c = callback;
                if (c != null) {
                    c.onAdDataReady(answer.isEmpty() ? -1 : 1, answer);
                }
            }
        });
    }

    public void removeCallback() {
        callback = null;
    }
}
