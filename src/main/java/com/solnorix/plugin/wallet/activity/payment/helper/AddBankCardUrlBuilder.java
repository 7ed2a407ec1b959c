/*
 * Builds the add-bank-card page URL from a base Uri and the query parameters of an incoming router
 * request. Each kept parameter is appended to the Uri as it is and also collected into a JSON
 * bizParams parameter, together with a fixed title, a page-view prefix and a default bizType.
 * isAddBankCardEnabled gates this path on a remote flag and a wallet version of "1.8.1" or later.
 */
package com.solnorix.plugin.wallet.activity.payment.helper;

import android.net.Uri;

import com.solnorix.plugin.wallet.bridge.host.XRayBizVersion;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.lorvonix.lib.xavier.RouterRequest;

import java.util.Set;

import org.json.JSONObject;

public class AddBankCardUrlBuilder {
    public static boolean isAddBankCardEnabled() {
        Integer enable = RemoteConfig.getInt("use_fta_wallet_add_bankcard", 0);
        int result = XRayBizVersion.matchVersion(new XRayBizVersion().getFtaWalletVersion(), "1.8.1");
        boolean bizAccept = result >= 0;
        return enable.intValue() > 0 && bizAccept;
    }

    /**
     * Any exception, including a null request, returns the uri as built up to that point, so it
     * may already carry some copied parameters but no bizParams.
     */
    public static String buildAddCardUrl(Uri uri, RouterRequest request) {
        try {
            Set<String> names = request.uri.getQueryParameterNames();
            // When the request has no query parameters, the base uri is returned without a
            // bizParams parameter.
            if (names != null && names.size() != 0) {
                boolean hasBizType = false;
                JSONObject bizParams = new JSONObject();
                for (String name : names) {
                    // The names biz, page and amh-refer-spm are neither copied to the URL nor put
                    // into bizParams. Every other name goes into both.
                    if (!"biz".equals(name) && !"page".equals(name) && !"amh-refer-spm".equals(name)) {
                        if ("bizType".equals(name)) {
                            hasBizType = true;
                        }
                        try {
                            bizParams.put(name, request.uri.getQueryParameter(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uri = uri.buildUpon().appendQueryParameter(name, request.uri.getQueryParameter(name)).build();
                    }
                }
                bizParams.put("title", "添加银行卡");
                bizParams.put("pvPrefix", "wallet_new_card");
                // The default is used only when the request gave no bizType, because a value from
                // the request was already copied in the loop.
                if (!hasBizType) {
                    bizParams.put("bizType", "BIND_CARD_AUTH");
                }
                uri = uri.buildUpon().appendQueryParameter("bizParams", bizParams.toString()).build();
                return uri.toString();
            }
            return uri.toString();
        } catch (Exception e2) {
            return uri.toString();
        }
    }
}
