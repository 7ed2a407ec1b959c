/*
 * Exposes an "image" bridge method that web pages call to get an ID card or bank card photo, and
 * carries the answer back to them. picker stores the caller's callback in a static field, checks
 * the type and starts UploadCardJsbActivity. That activity later hands a success, fail or cancel
 * result to invokeCallback, which delivers it and then clears the field. Only one request is held
 * at a time, so a second picker call replaces the stored callback.
 */
package com.solnorix.plugin.wallet.webjs.img;

import android.text.TextUtils;

import com.lorvonix.lib.bridge_core.BridgeBusiness;
import com.lorvonix.lib.bridge_core.BridgeData;
import com.lorvonix.lib.bridge_core.BridgeDataCallback;
import com.lorvonix.lib.bridge_core.BridgeMethod;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.io.Serializable;

@BridgeBusiness("image")
public class ImgPickBridge {
    public static final String TAG = "ImgPickBridge";
    public static BridgeDataCallback<PickInfo> sCcallback;

    public static void invokeCallback(BridgeData data){
        Ymmlog.d(TAG, data.getReason());
        if (sCcallback != null && data != null) {
            sCcallback.onResponse(data);
        }
        reset();
    }

    public static void reset() {
        sCcallback = null;
    }

    public static boolean isValidParam(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if ("IDCardFront".equals(type)) {
            return true;
        }
        if ("IDCardBack".equals(type)) {
            return true;
        }
        if ("bankCard".equals(type)) {
            return true;
        }
        return false;
    }

    @BridgeMethod
    public void picker(ImgParams params, BridgeDataCallback<PickInfo> callback){
        Ymmlog.d(TAG, params + "");
        String type = params == null ? null : params.type;
        // Maps the capitalised "BankCard" spelling to "bankCard", because isValidParam accepts
        // only the latter.
        if ("BankCard".equals(type)) {
            type = "bankCard";
        }
        // The callback is stored before validation so that a rejected request is still answered
        // through invokeCallback.
        sCcallback = callback;
        if (type == null || !isValidParam(type)) {
            invokeCallback(PickInfo.buildFail("参数异常"));
            return;
        }
        UploadCardJsbActivity.start(type);
    }

    public static class ImgParams implements Serializable {
        /**
         * IDCardFront ,
         * IDCardBack,
         * BankCard
         */
        public String type;

        @Override
        public String toString() {
            return "type=" + type;
        }
    }

}
