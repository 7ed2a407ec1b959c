/*
 * Result payload for the image bridge: the ufsUrl string from the upload and the data URI text,
 * wrapped in BridgeData. The three factories differ in code and reason: 0 with an empty reason on
 * success, 1 with "取消" on cancel, and 2 with the given message on failure. Cancel and failure
 * payloads carry null fields.
 */
package com.solnorix.plugin.wallet.webjs.img;

import com.google.gson.annotations.SerializedName;
import com.mb.lib.network.response.IGsonBean;
import com.lorvonix.lib.bridge_core.BridgeData;

import java.io.Serializable;

public class PickInfo implements IGsonBean, Serializable {

    @SerializedName("base64Text")
    public String base64Text;

    @SerializedName("ufsUrl")
    public String ufsUrl;

    public PickInfo(String ufs, String base64) {
        this.ufsUrl = ufs;
        this.base64Text = base64;
    }

    public static BridgeData buildFail(String msg) {
        PickInfo info = new PickInfo(null, null);
        BridgeData data = new BridgeData(info);
        data.setCode(2);
        data.setReason(msg);
        return data;
    }

    public static BridgeData buildCancel() {
        PickInfo info = new PickInfo(null, null);
        BridgeData data = new BridgeData(info);
        data.setCode(1);
        data.setReason("取消");
        return data;
    }

    public static BridgeData buildSuccess(String ufs, String base64) {
        PickInfo info = new PickInfo(ufs, base64);
        BridgeData data = new BridgeData(info);
        data.setCode(0);
        data.setReason("");
        return data;
    }
}
