/*
 * Fetches the user's bank cards for one purpose chosen by ListType. The type sets the own, usage
 * and cardType filters, and the parser reads the "bankCardList" field into a list of BankCard,
 * never returning null.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.entity.BankCard;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.type.BankCardType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryBankCardListTask extends BaseRequest<List<BankCard>> {

    public QueryBankCardListTask(Context context, ListType type, HttpCallback<List<BankCard>> callback) {
        super(context, "/my/bank-card/list.htm", null, callback);

        // WITHDRAW and QPAY both ask for own cards of type DC and differ only in usage. PAYECO
        // drops the own and cardType limits.
        switch (type) {
            case WITHDRAW:
                putParam("own", true);
                putParam("usage", "withdraw");
                putParam("cardType", BankCardType.DC.getTypeCode());
                break;
            case PAYECO:
                putParam("own", false);
                putParam("usage", "payeco");
                break;
            case QPAY:
                putParam("own", true);
                putParam("usage", "qpay");
                putParam("cardType", BankCardType.DC.getTypeCode());
                break;
            // ALL reaches this branch and sends only own=false, with no usage or cardType filter.
            default:
                putParam("own", false);
                break;
        }
    }

    @Override
    public ResponseParser<List<BankCard>> getResponseParser() {
        return new ResponseParser<List<BankCard>>() {
            @Override
            public List<BankCard> parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);
                // optString gives "" when "bankCardList" is missing, so a missing field does not
                // throw here, unlike the other list tasks.
                String json = jsonObject.optString("bankCardList");

                List<BankCard> cardList = (List<BankCard>) JsonUtils.fromJson(json, type);
                // A null result becomes an empty list, so callers can always iterate the result.
                if (cardList == null) {
                    cardList = new ArrayList<BankCard>();
                }
                return cardList;
            }
        };
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<BankCard>>() {
        }.getType();
    }

    /**
     * These are the purposes the constructor's switch maps to request filters.
     */
    public enum ListType {
        WITHDRAW, PAYECO, QPAY, ALL
    }
}
