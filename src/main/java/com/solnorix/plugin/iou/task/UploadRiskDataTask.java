/*
 * Uploads collected risk data, with every map entry becoming one string parameter; it takes a
 * plain Context rather than an Activity, unlike the other tasks here.
 */
package com.solnorix.plugin.iou.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;

import java.util.Map;

/**
 * 上传风控采集数据：每个采集项作为一个参数
 */
public class UploadRiskDataTask extends IouTask<Void> {
    public UploadRiskDataTask(Context context, Map<String, String> data, HttpCallback<Void> callback) {
        super(context, "/app/risk/upload-risk-data", Void.class, callback);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }
}
