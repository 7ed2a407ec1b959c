/*
 * Builds the deep link to the wallet's change-mobile page. The payment result's raw remote data
 * goes under "actData" and the JSON-converted request parameters under "payParams", and the whole
 * object is URL-encoded into bizParams. isChangeMobileEnabled gates this page on a remote flag and
 * a wallet version of "1.6.0" or later.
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

public class ChangeMobileUrlBuilder {
    public static boolean isChangeMobileEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_pay_change_mobile", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.6.0");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * Returns null when either argument is null. If a value conversion fails, payParams keeps the
     * keys added so far. If remoteOriData is not valid JSON, bizParams stays empty.
     */
    public static String buildChangeMobileUrl(PaymentResult result, Map<String, Object> params) {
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
        // URLEncoder turns spaces into '+', and this step rewrites them as %20. A literal '+' in
        // the data is already encoded as %2B, so only spaces are changed. For example, "a b"
        // becomes "a%20b".
        String externalUrl = "ymm://flutter.dynamic/dynamic-page?biz=fta-wallet&page=pages-cashier-changemobile&bizParams="
                + URLEncoder.encode(bizParams.toString()).replaceAll("\\+", "%20");
        return externalUrl;
    }

    /**
     * Uses the task's parameter map and returns null when either argument is null.
     */
    public static String buildChangeMobileUrlForTask(PaymentResult paymentResult, PaymentTaskParams taskParams) {
        if (paymentResult != null && taskParams != null) {
            return buildChangeMobileUrl(paymentResult, taskParams.getParams());
        }
        return null;
    }
}
