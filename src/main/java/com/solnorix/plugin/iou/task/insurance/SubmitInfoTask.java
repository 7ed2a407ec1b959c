/*
 * Submits the policy-loan enterprise, controller, business-address and spouse details as eight
 * string parameters and expects a Void result.
 */
package com.solnorix.plugin.iou.task.insurance;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.task.IouTask;

/**
 * 提交保单贷企业、实际控制人、经营地址及配偶信息
 */
public class SubmitInfoTask extends IouTask<Void> {
    public SubmitInfoTask(Activity activity, String enterpriseName, String socialCreditCode, String controllerName,
                          String controllerId, String address, String spouseName, String spouseId, String spouseMobile,
                          HttpCallback<Void> callback) {
        super(activity, "/app/pledge/submit-collect-info", Void.class, callback);
        putParam("enterpriseName", enterpriseName);
        putParam("socialCreditCode", socialCreditCode);
        putParam("controllerName", controllerName);
        // Three wire names differ from the argument names: controllerId goes as controllerIdCard,
        // address as businessAddress and spouseId as spouseIdCard.
        putParam("controllerIdCard", controllerId);
        putParam("businessAddress", address);
        putParam("spouseName", spouseName);
        putParam("spouseIdCard", spouseId);
        putParam("spouseMobile", spouseMobile);
    }
}
