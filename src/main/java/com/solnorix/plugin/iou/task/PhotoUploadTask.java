/*
 * Uploads one ID photo as a File parameter, together with its side, its type and the isLast flag,
 * and expects a Void result with no body.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

import java.io.File;

/**
 * 上传证件照片：side 0 正面 / 1 反面；isLast 表示本次最后一张
 */
public class PhotoUploadTask extends IouTask<Void> {
    public PhotoUploadTask(Activity activity, int side, String type, File file, boolean isLast,
                           HttpCallback<Void> callback) {
        super(activity, "/app/iou/cash-loan/upload-photo", Void.class, callback);
        putParam("side", side);
        putParam("type", type);
        putParam("file", file);
        putParam("isLast", isLast);
    }
}
