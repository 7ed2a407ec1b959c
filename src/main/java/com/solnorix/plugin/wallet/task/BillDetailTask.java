/*
 * Requests the details of one bill entry, sending the orderId under the key "id", and reads the
 * reply as a BillDetail through the inherited parsing, since no parser is overridden here.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.BillDetail;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * 单笔流水详情
 */
public class BillDetailTask extends BaseRequest<BillDetail> {

    public BillDetailTask(Context context, String orderId, HttpCallback<BillDetail> callback) {
        super(context, "/my/queryBillDetail.htm", null, callback);

        putParam("id", orderId);
    }

    @Override
    public Type getResultType() {
        return BillDetail.class;
    }
}
