/*
 * Wraps the callback so a null one is skipped, and sends the params to the host as one JSON
 * string.
 */
package com.solnorix.plugin.wallet.bridge;

import android.content.Context;

import com.solnorix.host.HostService;

import org.json.JSONObject;

import java.util.Map;
import java.util.function.Consumer;

/** Calls a native bridge method of the host (module/business/method); the host's JSON reply reaches callback. */
public class BridgeCaller {

    @SuppressWarnings("unchecked")
    public <T> void callNativeBridge(Context context, String module, String business, String method,
                                     Map<String, Object> params, Consumer<T> callback) {
        HostService.Callback reply = data -> {
            if (callback != null) {
                // The cast is unchecked, so a reply of another type fails only where the callback
                // uses it as T.
                callback.accept((T) data);
            }
        };
        HostBridge.call("hostService", "callNativeBridge", module, business, method,
                new JSONObject(params).toString(), reply);
    }
}
