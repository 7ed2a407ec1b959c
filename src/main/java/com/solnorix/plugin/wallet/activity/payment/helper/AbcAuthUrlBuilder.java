/*
 * Builds deep links that open the wallet's dynamic authorization pages, and decides through remote
 * flags whether these pages may be used. The two gate methods each read an integer remote flag
 * that defaults to 0 and compare the wallet version against "1.8.0". The URL builders put the
 * payment result's raw remote data under "actData" and the JSON-converted request parameters under
 * "payParams". The authcc variant also adds a "bankCard" object, which buildBankCardJson can
 * supply. The whole object is URL-encoded into the bizParams query parameter. Every method is
 * static, and no state is kept between calls.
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

public class AbcAuthUrlBuilder {
    /**
     * True only when the flag is positive and matchVersion returns 0 or more. For example, a flag
     * of 1 with a match result of -1 gives false.
     */
    public static boolean isPayAuthEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_pay_auth", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.8.0");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * This uses the same version floor as isPayAuthEnabled but reads its own flag, so the authcc
     * page can be switched on or off on its own.
     */
    public static boolean isPayAuthCcEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_pay_auth_cc", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.8.0");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * Returns null when either argument is null. Otherwise it always returns a URL, even if
     * building the JSON failed.
     */
    public static String buildAuthUrl(PaymentResult result, Map<String, Object> params) {
        if (result == null || params == null) {
            return null;
        }
        JSONObject payParams = new JSONObject();
        try {
            // Each value is passed through JsonUtils.toJson before it is inserted. The try block
            // wraps the whole loop, so an exception on one key stops the loop, and payParams keeps
            // only the keys added before it.
            for (String key : params.keySet()) {
                payParams.put(key, JsonUtils.toJson(params.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String remoteOriData = result.getRemoteOriData();
        JSONObject bizParams = new JSONObject();
        try {
            // If remoteOriData cannot be parsed as a JSON object, the constructor throws before
            // payParams is added, and the URL then carries an empty "{}".
            bizParams.put("actData", new JSONObject(remoteOriData));
            bizParams.put("payParams", payParams);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only the encoded bizParams is appended to this fixed prefix. Spaces stay encoded as '+'
        // here, whereas the other builders rewrite them to %20.
        String externalUrl = "ymm://flutter.dynamic/dynamic-page?biz=fta-wallet&page=pages-cashier-abcauth&bizParams="
                + URLEncoder.encode(bizParams.toString());
        return externalUrl;
    }

    /**
     * Uses the task's parameter map and returns null when either argument is null.
     */
    public static String buildAuthUrlForTask(PaymentResult paymentResult, PaymentTaskParams taskParams) {
        if (paymentResult != null && taskParams != null) {
            return buildAuthUrl(paymentResult, taskParams.getParams());
        }
        return null;
    }

    /**
     * Same steps as buildAuthUrl, with the given bankCard added. Putting a null bankCard into an
     * org.json object leaves the key out.
     */
    public static String buildAuthCcUrl(PaymentResult result, Map<String, Object> params, JSONObject bankCard) {
        if (result == null || params == null) {
            return null;
        }
        JSONObject payParams = new JSONObject();
        try {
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
        String externalUrl = "ymm://flutter.dynamic/dynamic-page?biz=fta-wallet&page=pages-cashier-authcc&bizParams="
                + URLEncoder.encode(bizParams.toString());
        return externalUrl;
    }

    public static String buildAuthCcUrlForTask(PaymentResult paymentResult, PaymentTaskParams taskParams, JSONObject bankCard) {
        if (paymentResult != null && taskParams != null) {
            return buildAuthCcUrl(paymentResult, taskParams.getParams(), bankCard);
        }
        return null;
    }

    /**
     * Always returns a non-null object, which is empty when way or its properties are null. If
     * parsing the bank code or a put throws, the object keeps what was added so far, for example
     * iconUrl without properties.
     */
    public static JSONObject buildBankCardJson(SubmitPayWay way) {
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
