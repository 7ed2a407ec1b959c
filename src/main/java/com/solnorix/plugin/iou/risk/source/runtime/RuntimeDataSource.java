/*
 * Builds one list of process figures on each subscription: the heap limit, the current heap size
 * and its free part in bytes, the processor count and the active thread count.
 */
package com.solnorix.plugin.iou.risk.source.runtime;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list with the process's memory, processor and thread figures.
 */
public final class RuntimeDataSource {
    public static Observable<List<DeviceAttribute>> create() {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) {
                Runtime runtime = Runtime.getRuntime();
                List<DeviceAttribute> source = new ArrayList<>();
                // maxMemory is the heap limit. totalMemory is the heap currently reserved and
                // freeMemory is the unused part of it, so used memory is e.g. 48 MB minus 20 MB,
                // which is 28 MB.
                source.add(DeviceAttribute.create("maxMemory", ValueFormatter.format(runtime.maxMemory())));
                source.add(DeviceAttribute.create("totalMemory", ValueFormatter.format(runtime.totalMemory())));
                source.add(DeviceAttribute.create("freeMemory", ValueFormatter.format(runtime.freeMemory())));
                source.add(DeviceAttribute.create("processors", ValueFormatter.format(runtime.availableProcessors())));
                // Thread.activeCount is an estimate for the calling thread's group only.
                source.add(DeviceAttribute.create("threadCount", ValueFormatter.format(Thread.activeCount())));
                emitter.onNext(source);
            }
        });
    }
}
