/*
 * Asks the server without parameters and maps the answer onto UcCardResponse, through the type
 * that getResultType returns.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Whether the server already holds photos of the user's ID card.
 */
public class CheckUcCardTask extends WalletHttpTask<CheckUcCardTask.UcCardResponse> {
    public CheckUcCardTask(Context context, HttpCallback<CheckUcCardTask.UcCardResponse> callback) {
        super(context, "/auth/checkUcCard.htm", null, callback);
    }

    @Override
    public Type getResultType() {
        return UcCardResponse.class;
    }

    public static class UcCardResponse {
        /**
         * True when the server holds the photos; as a Java boolean field it stays false when
         * nothing sets it.
         */
        public boolean ucCardImg;
    }
}
