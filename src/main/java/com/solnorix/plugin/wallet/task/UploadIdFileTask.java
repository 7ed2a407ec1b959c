/*
 * Posts the file as "file" to the file store and passes the answer through untouched as the URL
 * string.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.api.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Uploads an ID or bank card photo to the file store; the result is the file's ufs URL.
 */
public class UploadIdFileTask extends BaseRequest<String> {
    public UploadIdFileTask(Context context, File file, HttpCallback<String> callback) {
        super(context, "/ufs/upload-id-file", null, callback);
        putParam("file", file);
    }

    @Override
    public Type getResultType() {
        return String.class;
    }

    /**
     * The answer is the URL itself, not JSON.
     */
    @Override
    public ResponseParser<String> getResponseParser() {
        // There is no JSON parse, so any body, null included, comes back exactly as received.
        return (context, data, type) -> data;
    }
}
