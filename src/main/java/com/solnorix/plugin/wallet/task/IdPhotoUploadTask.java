/*
 * Chains UploadImageTask calls over a list. Each success stores the url on its PhotoItem and
 * starts the next index, so only one upload runs at a time and uploads happen in list order.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;

import java.io.File;
import java.util.List;

/**
 * Uploads ID photos one after another (UploadImageTask); each item gets its url. Succeeds with
 * true once all are up, fails with the first failure.
 */
public class IdPhotoUploadTask {
    private final Context context;
    private final List<PhotoItem> photos;
    private final HttpCallback<Boolean> callback;

    public IdPhotoUploadTask(Context context, List<PhotoItem> photos, HttpCallback<Boolean> callback) {
        this.context = context;
        this.photos = photos;
        this.callback = callback;
    }

    /**
     * Nothing is uploaded until start is called; the items are updated in place.
     */
    public void start() {
        upload(0);
    }

    private void upload(final int index) {
        // Reaching the end means every earlier item got its url; an empty list succeeds at once
        // without any upload.
        if (index >= photos.size()) {
            callback.onSuccess(true);
            return;
        }
        final PhotoItem item = photos.get(index);
        new UploadImageTask(context, item.file, new HttpCallback<String>() {
            @Override
            public void onSuccess(String url) {
                item.url = url;
                upload(index + 1);
            }

            @Override
            public void onFail(String code, String msg) {
                // A failure ends the chain: later items are never uploaded and keep a null url,
                // while earlier items keep theirs.
                callback.onFail(code, msg);
            }

            @Override
            public void onIntercepted(String msg) {
                callback.onIntercepted(msg);
            }
        }).start();
    }

    public static class PhotoItem {
        public final File file;
        /**
         * Null until this item's upload succeeds.
         */
        public String url;

        public PhotoItem(File file) {
            this.file = file;
        }
    }
}
