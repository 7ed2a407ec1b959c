package com.solnorix.plugin.iou.risk.source;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.plugin.wallet.launch.LaunchTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Emits one list holding a per-run log id and the launch id.
 */
public final class DeviceUuidSource {
    public static Observable<List<DeviceAttribute>> create() {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                List<DeviceAttribute> source = new ArrayList<>();
                // A fresh random UUID is made on every run of this callback, so each upload
                // carries its own logUuid.
                source.add(DeviceAttribute.create("logUuid", UUID.randomUUID().toString()));
                source.add(DeviceAttribute.create("launch_id", LaunchTracker.getLaunchId()));
                emitter.onNext(source);
            }
        });
    }
}
