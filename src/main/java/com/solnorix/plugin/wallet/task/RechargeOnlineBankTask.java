/*
 * Applies for an online-bank recharge by passing the caller's whole parameter map to the base
 * request, instead of adding fields one by one. The reply is read as RechargeApplyResult.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.RechargeApplyResult;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Request to recharge from online bank.
 */
public class RechargeOnlineBankTask extends BaseRequest<RechargeApplyResult> {

    public RechargeOnlineBankTask(Context context,
                                  Map<String, Object> params,
                                  HttpCallback<RechargeApplyResult> callback) {
        // Nothing here checks the map, so its keys and values must already be what the endpoint
        // expects.
        super(context, "/my/applyPayOnlineBank.htm", params, callback);
    }

    @Override
    public Type getResultType() {
        return RechargeApplyResult.class;
    }
}
