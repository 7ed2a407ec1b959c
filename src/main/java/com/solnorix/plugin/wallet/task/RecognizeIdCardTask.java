/*
 * Sends the urls of the front and back photos from an earlier upload and maps the recognition onto
 * OcrResult.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.entity.OcrResult;

import java.lang.reflect.Type;

/**
 * Reads the ID card from its two uploaded photos.
 */
public class RecognizeIdCardTask extends WalletHttpTask<OcrResult> {
    public RecognizeIdCardTask(Context context, String frontUrl, String backUrl, HttpCallback<OcrResult> callback) {
        super(context, "/auth/recognizeIdCard.htm", null, callback);
        addParam("frontUrl", frontUrl);
        addParam("backUrl", backUrl);
    }

    @Override
    public Type getResultType() {
        return OcrResult.class;
    }
}
