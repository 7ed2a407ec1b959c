/*
 * Builds the request that sets a payment password. The token goes in as encryptTicket, the
 * password goes in a map under paypwd passed to addData1, and the encrypted payload is attached
 * through addData2. The result type is Void.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.http.wallet.payload.EncryptedPayload;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SetPayPwdTask extends WalletHttpTask<Void> {

    public SetPayPwdTask(Context context, String payPwdToken, EncryptedPayload encryptedPayload,
                         String payPwd, HttpCallback<Void> callback) {
        super(context, "/user/setPayPwd.htm", null, callback);
        addParam("encryptTicket", payPwdToken);

        Map<String, Object> map = new HashMap<>();
        map.put("paypwd", payPwd);
        addData1(map);

        addData2(encryptedPayload);
    }

    @Override
    public Type getResultType() {
        return Void.class;
    }
}
