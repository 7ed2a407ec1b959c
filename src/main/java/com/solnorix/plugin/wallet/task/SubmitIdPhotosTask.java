/*
 * Posts the front and back urls from two earlier uploads for review; a success carries no data.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * Hands in the two uploaded ID photos (front and back) for review.
 */
public class SubmitIdPhotosTask extends BaseRequest<Void> {
    public SubmitIdPhotosTask(Context context, String frontUrl, String backUrl, HttpCallback<Void> callback) {
        super(context, "/auth/personIdCard/submit.htm", null, callback);
        putParam("frontUrl", frontUrl);
        putParam("backUrl", backUrl);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
