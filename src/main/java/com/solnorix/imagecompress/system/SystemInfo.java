/*
 * Gathers build and locale values into one list of DeviceAttribute, which is built when the
 * Observable is subscribed and emitted as a single item. Each value passes through ValueFormatter,
 * so missing values become empty text rather than null.
 */
package com.solnorix.imagecompress.system;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * System build and locale attributes.
 */
public final class SystemInfo {

    public static Observable<List<DeviceAttribute>> collectSystemInfo(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) {
                // Takes the first locale in the configuration's list, the top-ranked one.
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                List<DeviceAttribute> attributes = new ArrayList<>();
                // The keys and their order are fixed; SDK_INT is turned into decimal text, so 30
                // becomes "30".
                attributes.add(DeviceAttribute.create("sdkInt", ValueFormatter.format(Build.VERSION.SDK_INT)));
                attributes.add(DeviceAttribute.create("manufacturer", ValueFormatter.format(Build.MANUFACTURER)));
                attributes.add(DeviceAttribute.create("product", ValueFormatter.format(Build.PRODUCT)));
                attributes.add(DeviceAttribute.create("hardware", ValueFormatter.format(Build.HARDWARE)));
                // Only the first supported ABI is kept; an empty list gives "".
                attributes.add(DeviceAttribute.create("abi", ValueFormatter.format(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null)));
                attributes.add(DeviceAttribute.create("language", ValueFormatter.format(locale.getLanguage())));
                attributes.add(DeviceAttribute.create("country", ValueFormatter.format(locale.getCountry())));
                // Runs on the subscribing thread, because no scheduler is applied here.
                emitter.onNext(attributes);
            }
        });
    }
}
