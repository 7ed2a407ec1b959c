/*
 * Queries the status endpoint with no parameters and parses the reply as IouStatusEntity.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouStatusEntity;

/**
 * 查询借条开通状态
 */
public class IouStatusTask extends IouTask<IouStatusEntity> {
    public IouStatusTask(Activity activity, HttpCallback<IouStatusEntity> callback) {
        super(activity, "/app/iou/query-status", IouStatusEntity.class, callback);
    }
}
