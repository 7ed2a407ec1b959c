/*
 * Builds one list of three run-environment attributes on each subscription: a 0/1 flag for an
 * attached debugger, the external storage state string and the VM version property. All three are
 * passed through ValueFormatter.
 */
package com.solnorix.plugin.iou.risk.source.environment;

import android.os.Debug;
import android.os.Environment;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list about the run environment: debugger, storage state and VM.
 */
public final class EnvironmentDataSource {
    public static Observable<List<DeviceAttribute>> create() {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) {
                List<DeviceAttribute> source = new ArrayList<>();
                // Checked at subscription time, so a debugger attached after create but before
                // subscribe is counted.
                source.add(DeviceAttribute.create("debugger", ValueFormatter.format(Debug.isDebuggerConnected() ? 1 : 0)));
                // The storage state is a string such as "mounted", read fresh for each
                // subscription.
                source.add(DeviceAttribute.create("storageState", ValueFormatter.format(Environment.getExternalStorageState())));
                source.add(DeviceAttribute.create("vmVersion", ValueFormatter.format(System.getProperty("java.vm.version"))));
                emitter.onNext(source);
            }
        });
    }
}
