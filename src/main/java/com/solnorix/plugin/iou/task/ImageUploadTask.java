/*
 * Subclass that only forwards its arguments to UploadIdFileTask, so an upload through either name
 * behaves the same.
 */
package com.solnorix.plugin.iou.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.wallet.task.UploadIdFileTask;

import java.io.File;

/** The ID photo upload under another name: see {@link UploadIdFileTask}; the result is the stored photo's id. */
public class ImageUploadTask extends UploadIdFileTask {
    public ImageUploadTask(Context context, File file, HttpCallback<String> callback) {
        super(context, file, callback);
    }
}
