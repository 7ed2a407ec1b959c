/*
 * Builds the deep link to the wallet's three-element authorization page. The payment result's raw
 * remote data goes under "actData" and the JSON-converted request parameters under "payParams",
 * and the whole object is URL-encoded into bizParams, with spaces written as %20.
 * isThreeElemAuthEnabled gates the page on a remote flag and a wallet version of "1.4.0" or later.
 */
package com.solnorix.plugin.wallet.activity.payment.helper;

import com.solnorix.plugin.wallet.bridge.host.XRayBizVersion;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.solnorix.plugin.wallet.entity.PaymentResult;
import com.solnorix.plugin.wallet.task.PaymentTaskParams;
import com.lorvonix.lib.util.JsonUtils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class ThreeElemAuthUrlBuilder {
    /**
     * True only when the flag is positive and matchVersion returns 0 or more. A flag of 0, which
     * is also the default, always gives false.
     */
    public static boolean isThreeElemAuthEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_pay_auth_3elem", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.4.0");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * Returns null when either argument is null. If remoteOriData is not valid JSON, bizParams
     * stays "{}". A failed value conversion drops that key and the keys after it.
     */
    public static String buildThreeElemAuthUrl(PaymentResult result, Map<String, Object> params) {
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
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The '+' to %20 rewrite affects only encoded spaces, because a literal '+' is already
        // %2B.
        String externalUrl = "ymm://flutter.dynamic/dynamic-page?biz=fta-wallet&page=pages-cashier-auththreeelem&bizParams="
                + URLEncoder.encode(bizParams.toString()).replaceAll("\\+", "%20");
        return externalUrl;
    }

    /**
     * Uses the task's parameter map and returns null when either argument is null.
     */
    public static String buildThreeElemAuthUrlForTask(PaymentResult paymentResult, PaymentTaskParams taskParams) {
        if (paymentResult != null && taskParams != null) {
            return buildThreeElemAuthUrl(paymentResult, taskParams.getParams());
        }
        return null;
    }
}
