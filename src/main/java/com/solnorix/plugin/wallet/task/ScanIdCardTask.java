/*
 * Asks, without parameters, for the card the server holds and maps the answer onto OcrResult, the
 * same type RecognizeIdCardTask returns for fresh photos.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.entity.OcrResult;

import java.lang.reflect.Type;

/**
 * The ID card the server already holds, read as at upload.
 */
public class ScanIdCardTask extends WalletHttpTask<OcrResult> {
    public ScanIdCardTask(Context context, HttpCallback<OcrResult> callback) {
        super(context, "/auth/scanIdCard.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return OcrResult.class;
    }
}
