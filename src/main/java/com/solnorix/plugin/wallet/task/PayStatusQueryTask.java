/*
 * Queries the state of a trade by its voucher number and maps the "status" field of the reply onto
 * a WalletOrderStatus constant. An unrecognised value falls back to WAIT_PAY instead of failing.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.type.WalletOrderStatus;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class PayStatusQueryTask extends BaseRequest<WalletOrderStatus> {

    public PayStatusQueryTask(Context context, String tradeVoucherNo, HttpCallback<WalletOrderStatus> callback) {
        super(context, "/my/tradeQueryV2.htm", null, callback);

        // 使用 tradeVoucherNo 作为查询参数
        putParam("tradeVoucherNo", tradeVoucherNo);
    }

    @Override
    public ResponseParser<WalletOrderStatus> getResponseParser() {
        return new ResponseParser<WalletOrderStatus>() {
            @Override
            public WalletOrderStatus parse(Context context, String jsonData, Type type) throws Exception {
                WalletOrderStatus orderStatus;
                // The JSONObject is built outside the try block, so malformed JSON still throws
                // instead of being turned into WAIT_PAY.
                JSONObject jsonObject = new JSONObject(jsonData);
                try {
                    // valueOf needs an exact constant name. A missing field gives "" from
                    // optString, and that, like any other unknown text, throws
                    // IllegalArgumentException, which the catch turns into WAIT_PAY.
                    orderStatus = WalletOrderStatus.valueOf(jsonObject.optString("status"));
                } catch (Exception e) {
                    // 解析错误，使用待支付状态
                    orderStatus = WalletOrderStatus.WAIT_PAY;
                }

                return orderStatus;
            }
        };
    }

    @Override
    public Type getResultType() {
        return WalletOrderStatus.class;
    }
}
