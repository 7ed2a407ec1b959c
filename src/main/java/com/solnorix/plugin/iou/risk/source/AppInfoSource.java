package com.solnorix.plugin.iou.risk.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.plugin.wallet.host.AppChannel;
import com.solnorix.utils.meta.MetaDataUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list of three app identity attributes.
 */
public final class AppInfoSource {
    public static Observable<List<DeviceAttribute>> create(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                List<DeviceAttribute> source = new ArrayList<>();
                // appKey comes from the manifest meta-data entry APP_STORE_KEY.
                source.add(DeviceAttribute.create("appKey", MetaDataUtils.getString(context, "APP_STORE_KEY")));
                // appName carries the package name, not the display label.
                source.add(DeviceAttribute.create("appName", context.getPackageName()));
                source.add(DeviceAttribute.create("domainId", AppChannel.getDomainId()));
                emitter.onNext(source);
            }
        });
    }
}
