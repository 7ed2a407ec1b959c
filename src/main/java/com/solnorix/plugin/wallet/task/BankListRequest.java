/*
 * Fetches the banks supported for withdrawal. The constructor fixes the query type to "withdraw",
 * and the custom parser takes the "bankList" field out of the reply and deserializes that nested
 * JSON text as a list of SupportedBankItem.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.entity.SupportedBankItem;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class BankListRequest extends BaseRequest<List<SupportedBankItem>> {

    public BankListRequest(Context context, HttpCallback<List<SupportedBankItem>> callback) {
        super(context, "/my/getSupportedBankList.htm", null, callback);

        // The type is fixed, so this request can only ask for the withdrawal bank list.
        putParam("type", "withdraw");
    }

    @Override
    public ResponseParser<List<SupportedBankItem>> getResponseParser() {
        return new ResponseParser<List<SupportedBankItem>>() {
            @Override
            public List<SupportedBankItem> parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);
                // getString throws a JSONException when "bankList" is absent, so the parse fails
                // instead of returning an empty list.
                String json = jsonObject.getString("bankList");

                List<SupportedBankItem> cardList = (List<SupportedBankItem>) JsonUtils.fromJson(json, type);
                return cardList;
            }
        };
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the SupportedBankItem element type, which
        // List.class alone would lose to erasure.
        return new TypeToken<List<SupportedBankItem>>() {
        }.getType();
    }
}
