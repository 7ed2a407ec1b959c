/*
 * Builds the same contract-model address as ContractModelUrl, but without bankCardId and
 * spendType, and with the fixed wallet values placed after productCode.
 */
package com.solnorix.plugin.iou.url;

import com.solnorix.plugin.wallet.http.ApiConfig;

final public class ContractModelUrlBuilder {

    /**
     * 用户签署合同信息
     */
    public static String getUrl(String uid, double amount, String businessCode, String productCode) {
        // StringBuffer.append prints the double and int as String.valueOf would, so an amount of
        // 500 becomes 500.0 and the version appears as 21100; null arguments appear as "null", and
        // nothing is URL-encoded.
        return new StringBuffer()
                .append(ApiConfig.IOU_SERVER.getHost())
                .append("/app/apply/get-contract-model.html")
                .append("?uid=")
                .append(uid)
                .append("&amount=")
                .append(amount)
                .append("&businessCode=")
                .append(businessCode)
                .append("&productCode=")
                .append(productCode)
                .append("&walletVersion=")
                .append(21100)
                .append("&walletType=")
                .append("TRUCK_WALLET")
                .append("&platform=")
                .append("ANDROID")
                .toString();
    }
}
