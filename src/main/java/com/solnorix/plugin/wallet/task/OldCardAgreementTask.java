/*
 * Loads the agreements for one scene key, sent as "scene", and maps the answer onto AgreementInfo.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.contract.HttpCallback;
import com.solnorix.plugin.wallet.activity.auth.model.AgreementInfo;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

import java.lang.reflect.Type;

/**
 * Agreements to show for a scene key such as "wallet.app.sign.oldCard".
 */
public class OldCardAgreementTask extends WalletHttpTask<AgreementInfo> {
    public OldCardAgreementTask(Context context, String scene, HttpCallback<AgreementInfo> callback) {
        super(context, "/my/agreements.htm", null, callback);
        addParam("scene", scene);
    }

    @Override
    public Type getResultType() {
        return AgreementInfo.class;
    }
}
