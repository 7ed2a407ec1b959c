/*
 * Fetches the supported bank list and keeps only the banks that accept the requested card type.
 * The type is stored at construction and used only inside the parser, so the request itself
 * carries no parameters.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.entity.SupportedBankItem;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.type.BankCardType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 支持的银行列表
 */
public class SupportedBankListTask extends BaseRequest<List<SupportedBankItem>> {
    /**
     * The filter target: CC keeps credit-capable banks, and every other value, null included,
     * keeps debit-capable banks.
     */
    private final BankCardType bankCardType;

    public SupportedBankListTask(Context context, BankCardType bankCardType, HttpCallback<List<SupportedBankItem>> callback) {
        super(context, "/my/getSupportedBankList.htm", null, callback);

        this.bankCardType = bankCardType;
    }

    @Override
    public ResponseParser<List<SupportedBankItem>> getResponseParser() {
        return new ResponseParser<List<SupportedBankItem>>() {
            @Override
            public List<SupportedBankItem> parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);
                // getString throws when "bankList" is absent, which fails the parse.
                String json = jsonObject.getString("bankList");

                List<SupportedBankItem> list = (List<SupportedBankItem>) JsonUtils.fromJson(json, type);

                List<SupportedBankItem> allowedBankList = new ArrayList<SupportedBankItem>();
                // A null deserialization result gives an empty list rather than null.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // 过滤不支持的银行卡类型
                        SupportedBankItem item = list.get(i);
                        // For example, a bank with supportCc true and supportDc false is kept for
                        // CC but dropped for DC or for a null type.
                        if (bankCardType == BankCardType.CC && item.supportCc) {
                            allowedBankList.add(item);
                        } else if (bankCardType != BankCardType.CC && item.supportDc) {
                            allowedBankList.add(item);
                        }
                    }
                }

                return allowedBankList;
            }
        };
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<SupportedBankItem>>() {
        }.getType();
    }
}
