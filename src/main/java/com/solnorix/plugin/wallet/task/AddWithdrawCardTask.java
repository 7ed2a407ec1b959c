package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.WithdrawCardInfo;
import com.solnorix.plugin.wallet.http.request.BaseRequest;

import java.lang.reflect.Type;

/**
 * 申请添加提现银行卡
 */
public class AddWithdrawCardTask extends BaseRequest<WithdrawCardInfo> {

    /**
     * Adds a withdrawal card. cardNo and mobile are encrypted (encryptValue) before being put in
     * the params, and the response is read as WithdrawCardInfo.
     */
    public AddWithdrawCardTask(Context context, String cardNo, String mobile,
                               HttpCallback<WithdrawCardInfo> callback) {
        super(context, "/my/bank-card/add-withdraw-card", null, callback);

        putParam("cardNo", encryptValue(cardNo));
        putParam("mobile", encryptValue(mobile));
    }

    @Override
    public Type getResultType() {
        return WithdrawCardInfo.class;
    }
}
