/*
 * Fetches the agreement list shown on the policy-loan info-collection page, sending no parameters
 * of its own, and delivers a List<CollectInfoAgreement> parsed through a TypeToken.
 */
package com.solnorix.plugin.iou.task.insurance;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.api.HttpCallback;
import com.solnorix.plugin.iou.entity.insurance.CollectInfoAgreement;
import com.solnorix.plugin.iou.task.IouTask;

import java.util.List;

/**
 * 保单贷信息收集页的协议列表
 */
public class AgreementListTask extends IouTask<List<CollectInfoAgreement>> {
    public AgreementListTask(Activity activity, HttpCallback<List<CollectInfoAgreement>> callback) {
        super(activity, "/app/pledge/query-collect-info-contract-list",
                new TypeToken<List<CollectInfoAgreement>>() {
                }.getType(), callback);
    }
}
