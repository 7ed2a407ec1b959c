/*
 * Sends the order and pay-way details, or only a scene code, and maps the answer onto
 * NeedFaceCheckResult.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Asks whether this payment needs a face check first.
 */
public class QueryNeedFaceCheckTask extends WalletHttpTask<QueryNeedFaceCheckTask.NeedFaceCheckResult> {
    public QueryNeedFaceCheckTask(Context context, String userId, String orderId, String sceneCode, String payWayCode,
                                  String outerTradeNo, String orderType, HttpCallback<NeedFaceCheckResult> callback) {
        super(context, "/my/needFaceCheck.htm", null, callback);
        addParam("userId", userId);
        addParam("orderId", orderId);
        addParam("sceneCode", sceneCode);
        addParam("payWayCode", payWayCode);
        addParam("outerTradeNo", outerTradeNo);
        addParam("orderType", orderType);
    }

    public QueryNeedFaceCheckTask(Context context, String sceneCode, HttpCallback<NeedFaceCheckResult> callback) {
        // The scene-only form sends every other parameter as null.
        this(context, null, null, sceneCode, null, null, null, callback);
    }

    @Override
    public Type getResultType() {
        return NeedFaceCheckResult.class;
    }

    /**
     * Being Serializable, it can be put into an Intent or Bundle.
     */
    public static class NeedFaceCheckResult implements Serializable {
        /**
         * False unless the answer or the caller sets it.
         */
        public boolean needFaceCheck;
        public String userId;
        public String memberId;

        /**
         * The only constructor takes the two ids, so the class has no no-argument constructor;
         * needFaceCheck is set afterwards.
         */
        public NeedFaceCheckResult(String userId, String memberId) {
            this.userId = userId;
            this.memberId = memberId;
        }
    }
}
