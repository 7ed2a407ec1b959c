package com.solnorix.plugin.iou.risk.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.DeviceAttribute;

import io.reactivex.e_2;

import java.util.List;

/**
 * Outside attribute source for an upload. Each one is counted as a single list, so it should emit
 * exactly one.
 */
public interface DataSource {

    @NonNull
    e_2<List<DeviceAttribute>> create(@NonNull Context context);
}
