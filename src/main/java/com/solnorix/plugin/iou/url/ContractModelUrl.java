/*
 * Builds the contract-model request address on the IOU server by joining the query parameters in a
 * fixed order, with fixed wallet version, type and platform values.
 */
package com.solnorix.plugin.iou.url;

import com.solnorix.plugin.wallet.http.ApiConfig;

/**
 * 获取合同数据 URL
 */
public final class ContractModelUrl {

    public static String getUrl(String uid, double amount, String businessCode, String productCode,
            String bankCardId, String spendType) {
        // Values are appended without URL encoding, so a null argument becomes the text "null" and
        // an amount of 1000 prints as 1000.0.
        return ApiConfig.IOU_SERVER.getHost()
                + "/app/apply/get-contract-model.html?uid=" + uid
                + "&amount=" + amount
                + "&walletVersion=21100"
                + "&walletType=TRUCK_WALLET"
                + "&platform=ANDROID"
                + "&businessCode=" + businessCode
                + "&productCode=" + productCode
                + "&bankCardId=" + bankCardId
                + "&spendType=" + spendType;
    }


}
