package com.solnorix.plugin.iou.risk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.imagecompress.ChannelProvider;
import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.b.apps.AppCollector;
import com.solnorix.b.device.DeviceInfo;
import com.solnorix.b.location.LocationInfo;
import com.solnorix.netinfo.WifiNetworkInfo;
import com.solnorix.imagecompress.system.SystemInfo;
import com.solnorix.plugin.iou.risk.monitor.RiskUploadMonitor;
import com.solnorix.plugin.iou.risk.source.AppInfoSource;
import com.solnorix.plugin.iou.risk.source.DataSource;
import com.solnorix.plugin.iou.risk.source.DeviceUuidSource;
import com.solnorix.plugin.iou.risk.source.SessionInfoSource;
import com.solnorix.plugin.iou.risk.source.context.ContextDataSource;
import com.solnorix.plugin.iou.risk.source.environment.EnvironmentDataSource;
import com.solnorix.plugin.iou.risk.source.runtime.RuntimeDataSource;
import com.solnorix.plugin.iou.task.UploadRiskDataTask;
import com.solnorix.plugin.wallet.entity.Location;
import com.solnorix.plugin.wallet.host.AppChannel;
import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.text.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers attributes from built-in and outside sources, flattens them into one string map, uploads
 * it, and reports each stage to RiskUploadMonitor.
 */
public final class RiskDataUploader {
    public static void upload(@NonNull final Context context,
                              @NonNull String scene,
                              @Nullable String logType,
                              @NonNull final HttpCallback<Void> callback,
                              @Nullable DataSource... variety) {
        RiskUploadMonitor.onCollectStart();
        Observable<List<DeviceAttribute>> dataSourceObservable = createSources(context);
        // A null array adds nothing. Each outside source is combined after the built-in ones.
        if (variety != null) { // combine outside sources
            for (DataSource in : variety) {
                dataSourceObservable = Observable.merge(dataSourceObservable, in.create(context));
            }
        }
        // 12 built-in sources plus the outside ones, each emitting one list
        final int varietyCount = 12 + (variety == null ? 0 : variety.length);
        dataSourceObservable
                .buffer(varietyCount)
                .flatMap(new Function<List<List<DeviceAttribute>>, ObservableSource<Map<String, String>>>() {
                    @Override
                    public ObservableSource<Map<String, String>> apply(List<List<DeviceAttribute>> attributes) throws Exception {
                        List<DeviceAttribute> collected = new ArrayList<>();
                        for (List<DeviceAttribute> item : attributes) {
                            collected.addAll(item);
                        }

                        // These are added after every source list, so they override any same-named
                        // key from a source.
                        collected.add(DeviceAttribute.create("loanScene", scene));
                        // A null or empty logType is left out rather than sent as an empty value.
                        if (!StringUtils.isEmpty(logType)) {
                            collected.add(DeviceAttribute.create("logType", logType));
                        }
                        // convert infoBean list to map
                        Map<String, String> result = new HashMap<>();
                        // HashMap keeps the last value for a repeated key, so for duplicates the
                        // later source in the combined order wins.
                        for (DeviceAttribute item : collected) {
                            result.put(item.key, item.value);
                        }
                        ErrorReporter.debug("LoanRiskDataUtil", "convert infoBean list to map");
                        return Observable.just(result);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> attrs) {
                        ErrorReporter.debug("LoanRiskDataUtil", "start upload collected data");
                        RiskUploadMonitor.onUploadStart();
                        // In every branch the caller's callback is told before the monitor.
                        new UploadRiskDataTask(context, attrs, new HttpCallback<Void>() {
                            @Override
                            public void onSuccess(Void vo) {
                                callback.onSuccess(vo);
                                RiskUploadMonitor.onUploadSuccess();
                            }

                            @Override
                            public void onError(String errorType, String errorMsg) {
                                callback.onError(errorType, errorMsg);
                                RiskUploadMonitor.onUploadFailure(errorType, errorMsg);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                callback.onError(errorMsg);
                                // The single-message error goes to the monitor with the message as
                                // the first argument and null as the second.
                                RiskUploadMonitor.onUploadFailure(errorMsg, null);
                            }
                        }).execute();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A collection error reaches only the monitor. The caller sees
                        // onSuccess(null), the same as a skipped upload, and nothing is sent.
                        RiskUploadMonitor.onCollectError(e);
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Builds the 12 built-in sources. Their order decides which value wins for duplicate keys.
     */
    private static Observable<List<DeviceAttribute>> createSources(final Context context) {
        Location location = AppChannel.getLocation();
        String channel = ChannelUtil.getChannel(context);
        // A null or empty channel falls back to "DirectDownload".
        if (TextUtils.isEmpty(channel)) {
            channel = "DirectDownload";
        }
        final ChannelProvider provider = new ChannelProvider.Builder()
                .latitude(location == null ? -1 : location.lat)
                .longitude(location == null ? -1 : location.lon)
                .channel(channel)
                .build();
        return Observable.mergeArray(
                DeviceUuidSource.create(),
                SystemInfo.collectSystemInfo(context),
                com.solnorix.deviceinfo.DeviceInfo.observeDeviceInfo(context, provider),
                WifiNetworkInfo.observeNetworkInfo(context),
                LocationInfo.collectLocationInfo(context, provider),
                DeviceInfo.collectDeviceInfo(context),
                ContextDataSource.create(context),
                RuntimeDataSource.create(),
                EnvironmentDataSource.create(),
                AppInfoSource.create(context),
                AppCollector.collectAppInfo(context, provider),
                SessionInfoSource.create(context)
        );
    }
}
