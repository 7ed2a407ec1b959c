/*
 * Queries the products endpoint for IOU products matching a business number, amount, user and
 * outside order number, and parses the reply as a list. Unlike the IouTask requests, it is a
 * WalletHttpTask and adds each parameter as a string.
 */
package com.solnorix.plugin.iou.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.iou.entity.IouProduct;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * The IOU products that can pay the order's remaining amount.
 */
public class IouProductQueryTask extends WalletHttpTask<List<IouProduct>> {
    public IouProductQueryTask(Context context, String buzNo, double amount, String uid, String outOrderNo,
                               HttpCallback<List<IouProduct>> callback) {
        super(context, "/loan/iou/products.htm", null, callback);
        addParam("buzNo", buzNo);
        // Two decimals in English locale, e.g. 12.5 is sent as "12.50" whatever the device locale.
        addParam("amount", String.format(Locale.ENGLISH, "%.2f", amount));
        addParam("userId", uid);
        addParam("outOrderNo", outOrderNo);
    }

    /**
     * A TypeToken is needed here to keep the IouProduct element type for list parsing.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<List<IouProduct>>() {
        }.getType();
    }
}
