/*
 * Adds only a name to UploadImageTask; the endpoint, parameters and parsing are the same.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;

import java.io.File;

/**
 * Photo upload under another name: see {@link UploadImageTask}.
 */
public class UploadPhotoTask extends UploadImageTask {
    public UploadPhotoTask(Context context, File file, HttpCallback<String> callback) {
        super(context, file, callback);
    }
}
