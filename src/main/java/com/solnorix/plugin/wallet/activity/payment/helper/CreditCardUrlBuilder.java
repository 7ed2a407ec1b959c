/*
 * Builds the deep link to the wallet's credit-card cashier page. The payment result's raw remote
 * data goes under "actData", the JSON-converted request parameters under "payParams", and a bank
 * card object under "bankCard". The object is URL-encoded into bizParams, with spaces written as
 * %20. buildCreditCardBankJson makes the bank card object from a submitted pay way.
 * isCreditCardEnabled gates the page on a remote flag and a wallet version of "1.4.0" or later.
 */
package com.solnorix.plugin.wallet.activity.payment.helper;

import com.solnorix.plugin.wallet.bridge.host.XRayBizVersion;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.task.PaymentTaskParams;
import com.solnorix.plugin.wallet.type.BankType;
import com.lorvonix.lib.util.JsonUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class CreditCardUrlBuilder {
    /**
     * True only when the flag is positive and matchVersion returns 0 or more against "1.4.0".
     */
    public static boolean isCreditCardEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_pay_credit_card", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.4.0");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * Returns null when either argument is null. A null bankCard leaves the key out. If
     * remoteOriData cannot be parsed, none of the three keys is set and the URL carries "{}".
     */
    public static String buildCreditCardUrl(PaymentResult result, Map<String, Object> params, JSONObject bankCard) {
        if (result == null || params == null) {
            return null;
        }
        JSONObject payParams = new JSONObject();
        try {
            // The try block wraps the whole loop, so one failing conversion drops that key and
            // every key after it.
            for (String key : params.keySet()) {
                payParams.put(key, JsonUtils.toJson(params.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String remoteOriData = result.getRemoteOriData();
        JSONObject bizParams = new JSONObject();
        try {
            bizParams.put("actData", new JSONObject(remoteOriData));
            bizParams.put("payParams", payParams);
            bizParams.put("bankCard", bankCard);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Replacing '+' with %20 changes only encoded spaces, because a literal '+' is already %2B
        // at this point.
        String externalUrl = "ymm://flutter.dynamic/dynamic-page?biz=fta-wallet&page=pages-cashier-creditcard&bizParams="
                + URLEncoder.encode(bizParams.toString()).replaceAll("\\+", "%20");
        return externalUrl;
    }

    public static String buildCreditCardUrlForTask(PaymentResult paymentResult, PaymentTaskParams taskParams, JSONObject bankCard) {
        if (paymentResult != null && taskParams != null) {
            return buildCreditCardUrl(paymentResult, taskParams.getParams(), bankCard);
        }
        return null;
    }

    /**
     * Always returns a non-null object: it is empty when way or its properties are null, and
     * partly filled if the bank code lookup or a put throws.
     */
    public static JSONObject buildCreditCardBankJson(SubmitPayWay way) {
        JSONObject bankCard = new JSONObject();
        if (way != null && way.properties != null) {
            SubmitProperty properties = way.properties;
            try {
                BankType bankType = BankType.parse(properties.bankCode);
                bankCard.put("iconUrl", bankType.getIconUrl());
                JSONObject bcProperties = new JSONObject();
                bcProperties.put("bankName", properties.bankName);
                bcProperties.put("cardNo", properties.cardNo);
                bcProperties.put("cardType", properties.cardType);
                bankCard.put("properties", bcProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bankCard;
        }
        return bankCard;
    }
}
