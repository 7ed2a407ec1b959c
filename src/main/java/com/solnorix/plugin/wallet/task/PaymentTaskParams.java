/*
 * Gathers the payment parameters into one map and hands the whole map to the request at once. The
 * order's voucher number and outer trade number come from the context's CashierDataStore, and the
 * rest comes from the pay way.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.http.request.security.PayPasswordEncryptor;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Submits the payment of the current order with the chosen pay way.
 */
public class PaymentTaskParams extends WalletHttpTask<PaymentResult> {
    /**
     * The same map that is passed to addParam and returned by getParams.
     */
    private final Map<String, Object> params = new HashMap<>();

    public PaymentTaskParams(Context context, SubmitInfo submitInfo, SubmitPayWay payWay, HttpCallback<PaymentResult> callback) {
        super(context, "/my/submitPay.htm", null, callback);
        // The store must already hold the current order, because its numbers are read only once,
        // here.
        CashierDataStore store = CashierDataStore.get(context);
        params.put("tradeVoucherNo", store.getTradeVoucherNo());
        params.put("outerTradeNo", store.getOuterTradeNo());
        params.put("payWayCode", payWay.payWayCode);
        // submitInfo and properties travel as JSON strings inside the map, not as nested objects.
        params.put("submitInfo", JsonUtils.toJson(submitInfo));
        if (payWay.properties != null) {
            params.put("properties", JsonUtils.toJson(payWay.properties));
        }
        if (payWay.password != null) {
            // In this class the pay password is only put into the map after passing through
            // PayPasswordEncryptor.
            params.put("password", PayPasswordEncryptor.encrypt(payWay.password));
        }
        // Sent as the string "true" and left out when false, so the server sees the key's presence
        // rather than a false value.
        if (payWay.balanceCombination) {
            params.put("balanceCombination", "true");
        }
        if (payWay.fingerprintVoucherId != null) {
            params.put("fingerprintVoucherId", payWay.fingerprintVoucherId);
        }
        addParam(params);
    }

    /**
     * Returns the field itself, not a copy, so the caller sees exactly the entries built above.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public Type getResultType() {
        return PaymentResult.class;
    }
}
