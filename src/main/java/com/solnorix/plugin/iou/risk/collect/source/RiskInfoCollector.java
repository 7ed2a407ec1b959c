/*
 * Records, for each event key, whether a photo came from the camera or the album.
 * recordPhotoSource writes to a static map shared across the process. create reads that map under
 * the same class lock and returns a one-item list whose photoSource attribute holds JSON text such
 * as {"front":1,"back":0}.
 */
package com.solnorix.plugin.iou.risk.collect.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.plugin.iou.risk.source.DataSource;

import io.reactivex.Observable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Outside source of the loan screens: how each photo was got (1 camera, 0 album), sent as the
 * JSON object photoSource.
 */
public class RiskInfoCollector implements DataSource {
    /**
     * A repeated event overwrites its value but keeps its first position, because LinkedHashMap
     * keeps insertion order when a key is put again.
     */
    private static final Map<String, Boolean> PHOTO_SOURCES = new LinkedHashMap<>();

    public static synchronized void recordPhotoSource(String event, boolean takePhoto) {
        PHOTO_SOURCES.put(event, takePhoto);
    }

    @NonNull
    @Override
    public Observable<List<DeviceAttribute>> create(@NonNull Context context) {
        JSONObject sources = new JSONObject();
        synchronized (RiskInfoCollector.class) {
            for (Map.Entry<String, Boolean> entry : PHOTO_SOURCES.entrySet()) {
                try {
                    // Camera maps to 1 and album to 0.
                    sources.put(entry.getKey(), entry.getValue() ? 1 : 0);
                } catch (Exception ignored) {
                }
            }
        }
        List<DeviceAttribute> list = new ArrayList<>();
        list.add(DeviceAttribute.create("photoSource", sources.toString()));
        return Observable.just(list);
    }
}
