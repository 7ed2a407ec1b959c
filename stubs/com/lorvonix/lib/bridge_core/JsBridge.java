// Stand-in for the JS bridge library com.lorvonix.lib.bridge_core (not served).
package com.lorvonix.lib.bridge_core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The bridge a page reaches as window.JSBridge: call(business, method, paramsJson, callbackId)
 * runs the matching @BridgeMethod on the main thread, and its answer comes back to the page as
 * JSBridge.onResponse(callbackId, {code, reason, data}).
 */
public class JsBridge {
    public static final String NAME = "JSBridge";
    private static final String TAG = "JsBridge";

    private final WebView webView;
    private final Map<String, Object> businesses = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public JsBridge register(Object business) {
        businesses.put(business.getClass().getAnnotation(BridgeBusiness.class).value(), business);
        return this;
    }

    @JavascriptInterface
    public void call(final String business, final String method, final String params, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dispatch(business, method, params, callbackId);
            }
        });
    }

    private void dispatch(String business, String name, String params, final String callbackId) {
        BridgeDataCallback<Object> callback = new BridgeDataCallback<Object>() {
            @Override
            public void onResponse(BridgeData data) {
                respond(callbackId, data);
            }
        };
        Object target = businesses.get(business);
        Method method = target == null ? null : findMethod(target.getClass(), name);
        if (method == null) {
            BridgeData data = new BridgeData(null);
            data.setCode(-1);
            data.setReason("no bridge method " + business + "." + name);
            respond(callbackId, data);
            return;
        }
        try {
            Object arg = gson.fromJson(params == null || params.isEmpty() ? "{}" : params, method.getParameterTypes()[0]);
            method.invoke(target, arg, callback);
        } catch (Exception e) {
            Log.w(TAG, "bridge call " + business + "." + name, e);
            BridgeData data = new BridgeData(null);
            data.setCode(-1);
            data.setReason(String.valueOf(e.getCause() == null ? e : e.getCause()));
            respond(callbackId, data);
        }
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            BridgeMethod mark = method.getAnnotation(BridgeMethod.class);
            if (mark != null && name.equals(mark.value().isEmpty() ? method.getName() : mark.value())
                    && method.getParameterTypes().length == 2) {
                return method;
            }
        }
        return null;
    }

    private void respond(final String callbackId, BridgeData data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", data.getCode());
        result.addProperty("reason", data.getReason());
        result.add("data", gson.toJsonTree(data.getData()));
        final String script = NAME + ".onResponse(" + gson.toJson(callbackId) + "," + result + ")";
        main.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
