/*
 * Requests one page of bill records and turns the "list" field of the reply into a list of
 * BillListItem. A null deserialization result becomes an empty list.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.entity.BillListItem;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取流水记录
 */
public class BillListTask extends BaseRequest<List<BillListItem>> {

    public BillListTask(Context context, int currentPage, HttpCallback<List<BillListItem>> callback) {
        super(context, "/my/queryBills.htm", null, callback);

        // The page size is fixed at 20 and only currentPage changes, so paging through records
        // means building a new task for each page.
        putParam("pageSize", 20);
        putParam("currentPage", currentPage);
    }

    @Override
    public ResponseParser<List<BillListItem>> getResponseParser() {
        return new ResponseParser<List<BillListItem>>() {
            @Override
            public List<BillListItem> parse(Context context, String jsonData, Type type) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);
                // getString throws when "list" is missing, which fails the whole parse rather than
                // giving an empty page.
                String json = jsonObject.getString("list");

                List<BillListItem> list = (List<BillListItem>) JsonUtils.fromJson(json, type);
                // The empty list replaces null so callers can iterate the result without a null
                // check.
                if (list == null) {
                    list = new ArrayList<BillListItem>();
                }
                return list;
            }
        };
    }

    @Override
    public Type getResultType() {
        return new TypeToken<List<BillListItem>>() {
        }.getType();
    }
}
