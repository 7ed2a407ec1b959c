/*
 * Posts one file as "file" and reads "url" from the JSON answer. PhotoUploadTask, UploadPhotoTask
 * and IdPhotoUploadTask all build on it.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Uploads one photo; the answer is its token (the address the server keeps it under).
 */
public class UploadImageTask extends BaseRequest<String> {
    public UploadImageTask(Context context, File file, HttpCallback<String> callback) {
        super(context, "/auth/uploadImage.htm", null, callback);
        putParam("file", file);
    }

    @Override
    public ResponseParser<String> getResponseParser() {
        return new ResponseParser<String>() {
            @Override
            public String parse(Context context, String jsonData, Type type) throws Exception {
                // getString throws when "url" is missing, so an answer without it fails instead of
                // giving an empty token.
                return new JSONObject(jsonData).getString("url");
            }
        };
    }

    @Override
    public Type getResultType() {
        return String.class;
    }
}
