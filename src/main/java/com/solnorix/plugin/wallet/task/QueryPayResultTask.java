/*
 * Extends the status query with the channel order number and an optional trade type. It wraps the
 * parent's parser so the result also carries the server's errorMessage.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.type.WalletOrderStatus;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * The order status query with the channel order and trade type ("trade" or "deposit"); keeps the
 * server's error message too.
 */
public class QueryPayResultTask extends PayStatusQueryTask {

    public QueryPayResultTask(Context context, String tradeVoucherNo, String instOrderNo, HttpCallback<WalletOrderStatus> callback) {
        super(context, tradeVoucherNo, callback);
        putParam("instOrderNo", instOrderNo);
    }

    /**
     * Optional and chainable; without it, no tradeType parameter is added.
     */
    public QueryPayResultTask setTradeType(String tradeType) {
        putParam("tradeType", tradeType);
        return this;
    }

    @Override
    public ResponseParser<WalletOrderStatus> getResponseParser() {
        // Taken once, when this parser is built, and then reused for every parse.
        final ResponseParser<WalletOrderStatus> statusParser = super.getResponseParser();
        return new ResponseParser<WalletOrderStatus>() {
            @Override
            public WalletOrderStatus parse(Context context, String jsonData, Type type) throws Exception {
                // The parent reads the status first, and any exception it throws leaves this
                // parser too.
                WalletOrderStatus status = statusParser.parse(context, jsonData, type);
                // The JSON is read a second time for errorMessage, which is null when absent, and
                // a new status object pairs the message with the parent's status.
                return new WalletOrderStatus(status.status, new JSONObject(jsonData).optString("errorMessage", null));
            }
        };
    }
}
