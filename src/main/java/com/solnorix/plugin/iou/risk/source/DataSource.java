package com.solnorix.plugin.iou.risk.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;

import io.reactivex.Observable;

import java.util.List;

/**
 * Outside attribute source for an upload. Each one is counted as a single list, so it should emit
 * exactly one.
 */
public interface DataSource {

    @NonNull
    Observable<List<DeviceAttribute>> create(@NonNull Context context);
}
