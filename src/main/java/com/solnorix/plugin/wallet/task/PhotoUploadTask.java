/*
 * Adds nothing to UploadImageTask but its name and Tag. A Tag pairs a picked photo file with the
 * url filled in once that file's upload succeeds.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;

import java.io.File;

/**
 * Photo upload under another name: see {@link UploadImageTask}. Tag: a picked photo and, once uploaded,
 * its address.
 */
public class PhotoUploadTask extends UploadImageTask {
    public PhotoUploadTask(Context context, File file, HttpCallback<String> callback) {
        super(context, file, callback);
    }

    public static class Tag {
        public final File file;
        public String url;

        /**
         * url stays null until the caller sets it.
         */
        public Tag(File file) {
            this.file = file;
        }
    }
}
