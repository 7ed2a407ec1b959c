/*
 * Changes the mobile number reserved with a bank card, identified by its encrypted card number;
 * the result type is Void, so success carries no body.
 */
package com.solnorix.plugin.iou.task;

import android.app.Activity;

import com.hcb.wallet.http.api.HttpCallback;

/**
 * 修改银行卡预留手机号
 */
public class ModifyBankcardPhoneTask extends IouTask<Void> {
    public ModifyBankcardPhoneTask(Activity activity, String encryptionBankNo, String phone,
                                   HttpCallback<Void> callback) {
        super(activity, "/app/user/modify-bank-reserved-phone", Void.class, callback);
        putParam("encryptionBankNo", encryptionBankNo);
        putParam("phone", phone);
    }
}
