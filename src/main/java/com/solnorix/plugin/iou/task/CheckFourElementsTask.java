/*
 * Posts the four elements (name, ID number, card number and phone) to one of two check endpoints;
 * the constructor used picks the endpoint.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCheckFourElementsResult;

/**
 * 四要素校验。借条申请的结果为合同地址，现金贷的结果为 IouCheckFourElementsResult
 */
public class CheckFourElementsTask<T> extends IouTask<T> {
    /**
     * IOU form: the reply is read as a raw String, because IouTask skips parsing for that type.
     */
    public CheckFourElementsTask(Activity activity, String name, String idNo, String cardNo, String phone,
                                 HttpCallback<T> callback) {
        super(activity, "/app/iou/check-four-element", String.class, callback);
        putElements(name, idNo, cardNo, phone);
    }

    /**
     * Cash-loan form: it also sends the amount and parses the reply as IouCheckFourElementsResult.
     * Here phone comes before cardNo in the signature, unlike the other constructor.
     */
    public CheckFourElementsTask(Activity activity, String name, String idNo, String phone, String cardNo,
                                 double amount, HttpCallback<T> callback) {
        super(activity, "/app/iou/cash-loan/check-four-element", IouCheckFourElementsResult.class, callback);
        putElements(name, idNo, cardNo, phone);
        putParam("amount", amount);
    }

    /**
     * Shared by both constructors, so both send the same four parameter keys.
     */
    private void putElements(String name, String idNo, String cardNo, String phone) {
        putParam("userName", name);
        putParam("idNo", idNo);
        putParam("bankCardNo", cardNo);
        putParam("phone", phone);
    }
}
