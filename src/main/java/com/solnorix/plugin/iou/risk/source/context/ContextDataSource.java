/*
 * Builds one list of display and app attributes from the context each time the observable is
 * subscribed. The list holds orientation, font scale, a 0/1 night-mode flag and the target SDK.
 * Every value goes through ValueFormatter, so all attributes share its text form.
 */
package com.solnorix.plugin.iou.risk.source.context;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list with the app's display configuration and target SDK.
 */
public final class ContextDataSource {
    public static Observable<List<DeviceAttribute>> create(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) {
                // Read inside subscribe, so each subscriber gets the configuration at subscription
                // time, not at create time.
                Configuration config = context.getResources().getConfiguration();
                List<DeviceAttribute> source = new ArrayList<>();
                source.add(DeviceAttribute.create("orientation", ValueFormatter.format(config.orientation)));
                source.add(DeviceAttribute.create("fontScale", ValueFormatter.format(config.fontScale)));
                // uiMode packs several fields into one int. Masking with UI_MODE_NIGHT_MASK
                // isolates the night bits, so only UI_MODE_NIGHT_YES gives 1, while NO or
                // UNDEFINED give 0.
                source.add(DeviceAttribute.create("nightMode", ValueFormatter.format(
                        (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 1 : 0)));
                source.add(DeviceAttribute.create("targetSdk", ValueFormatter.format(context.getApplicationInfo().targetSdkVersion)));
                emitter.onNext(source);
            }
        });
    }
}
