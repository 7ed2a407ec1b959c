/*
 * Builds the bank-card authorization request to /my/applyAuth.htm and parses its reply into a
 * SignContract. Three constructors cover different card inputs. The five-element form passes every
 * value through encryptFourElements, the card-id-plus-mobile form sends its values as given, and
 * the card-id-plus-CVV form encrypts only cvv and validDate. withCardMobile can add a mobile
 * number after construction. The parser reads the agreements, the order number and a decoded
 * mobile number from the response.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.base.BizObjParser;
import com.hcb.wallet.http.base.HttpCallback;
import com.solnorix.plugin.wallet.activity.auth.model.Agreement;
import com.solnorix.plugin.wallet.entity.SignContract;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.http.wallet.payload.MobileNumberDecoder;
import com.lorvonix.lib.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SignContractTask extends WalletHttpTask<SignContract> {

    public SignContractTask(Context context, String cardNo, String realName, String cardIdNo, String cardMobile,
                            String bankCode, HttpCallback<SignContract> callback) {
        super(context, "/my/applyAuth.htm", null, callback);

        // 加密传输的参数
        addParam("cardNo", encryptFourElements(cardNo));
        addParam("realName", encryptFourElements(realName));
        addParam("cardIdNo", encryptFourElements(cardIdNo));
        addParam("cardMobile", encryptFourElements(cardMobile));
        addParam("bankCode", encryptFourElements(bankCode));
    }

    public SignContractTask(Context context, String bankCardId, String cardNo, String cardMobile,
                            HttpCallback<SignContract> callback) {
        super(context, "/my/applyAuth.htm", null, callback);

        // Unlike the five-element constructor, these values, including the mobile number, are sent
        // without encryptFourElements.
        addParam("bankCardId", bankCardId);
        addParam("cardNo", cardNo);
        addParam("cardMobile", cardMobile);
    }

    public SignContractTask(Context context, String bankCardId, String cardNo, String cvv, String validDate,
                            HttpCallback<SignContract> callback) {
        super(context, "/my/applyAuth.htm", null, callback);

        addParam("bankCardId", bankCardId);
        addParam("cardNo", cardNo);
        addParam("cvv", encryptFourElements(cvv));
        addParam("validDate", encryptFourElements(validDate));
    }

    /**
     * Returns this so it can be chained after a constructor that takes no mobile number, such as
     * the CVV form. The value is sent as given, without encryptFourElements.
     */
    public SignContractTask withCardMobile(String cardMobile) {
        addParam("cardMobile", cardMobile);
        return this;
    }

    @Override
    public Type getResultType() {
        return SignContract.class;
    }

    @Override
    public BizObjParser<SignContract> getBizObjParser() {
        return new BizObjParser() {
            @Override
            public SignContract parse(String data, Type type) throws Exception {
                return parseSignContract(data, type);
            }

            // agreeInfos is optional and stays unset when absent. authOrderNo and mobileNumber are
            // required, and make the parse throw JSONException if missing. The type argument is
            // not used.
            public SignContract parseSignContract(String data, Type type) throws Exception {
                SignContract ret = new SignContract();
                JSONObject jo = new JSONObject(data);
                if (jo.has("agreeInfos")) {
                    ret.agreeInfos = JsonUtils.fromJson(jo.getString("agreeInfos"),
                            new TypeToken<List<Agreement>>() {
                            }.getType());
                }

                ret.authOrderNo = jo.getString("authOrderNo");
                // The response value goes through MobileNumberDecoder.decode before it is stored
                // on the result.
                ret.mobileNumber = MobileNumberDecoder.decode(jo.getString("mobileNumber"));

                return ret;
            }
        };
    }
}
