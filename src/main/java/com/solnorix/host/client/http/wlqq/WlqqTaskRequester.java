/*
 * Packs one API request into a single JSON object and passes it to the host's WlqqApiService,
 * operation 0. The host gives an immediate envelope whose data holds a request id, and it later
 * pushes the actual response through a HostService.Callback. That callback forwards the response
 * to the caller's RemoteCallback. Every failure along the way is logged and reported as -1.
 */
package com.solnorix.host.client.http.wlqq;

import android.support.annotation.Nullable;

import com.solnorix.host.HostService;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.HostServiceInvoker;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.utils.ErrorReporter;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class WlqqTaskRequester {

    static long sendRequest(String host, String hostType, String serviceURL,
                            Map<String, Object> params, boolean cacheable, boolean showDialog,
                            boolean needUserAuth, String dispatchApi, boolean encrypted, boolean compressed,
                            boolean forceRefresh, boolean ignoreCache, boolean silent,
                            @Nullable final Map<String, String> headers,
                            final RemoteCallback callback) {
        try {
            // The key names here, including serviceAPIUrl and the paramString/headerString entries
            // added below, are what the host side reads.
            JSONObject data = new JSONObject();
            data.put("host", host);
            data.put("hostType", hostType);
            data.put("serviceAPIUrl", serviceURL);
            data.put("dispatchApi", dispatchApi);

            // Parameters are nested as a JSON object, not a string, and each value goes to
            // JSONObject.put as it stands. A null map gives an empty object.
            JSONObject paramJson = new JSONObject();
            if (params != null) {
                Set<Map.Entry<String, Object>> entrySet = params.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    paramJson.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("paramString", paramJson);


            JSONObject headerJson = new JSONObject();
            if (headers != null) {
                Set<Map.Entry<String, String>> entrySet = headers.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    headerJson.put(entry.getKey(), entry.getValue());
                }
            }
            data.put("headerString", headerJson);

            // Boolean options are packed into one bitmask: 1 cacheable, 2 needUserAuth, 4
            // showDialog, 8 encrypted, 16 compressed, 32 forceRefresh, 64 ignoreCache, 128 silent.
            // For example, cacheable plus encrypted gives 1 | 8 = 9.
            int flags = 0;
            if (showDialog) {
                flags |= 4;
            }
            if (cacheable) {
                flags |= 1;
            }
            if (needUserAuth) {
                flags |= 2;
            }
            if (encrypted) {
                flags |= 8;
            }
            if (compressed) {
                flags |= 16;
            }
            if (forceRefresh) {
                flags |= 32;
            }
            if (ignoreCache) {
                flags |= 64;
            }
            if (silent) {
                flags |= 128;
            }

            data.put("flags", flags);
            ErrorReporter.debug("WlqqTaskRequester", "send data=" + data.toString());

            // The synchronous return value is cast to String. The callback fires later with the
            // response body, which is passed on unchanged.
            String jsonString = (String) HostServiceInvoker.callHostService(
                    "WlqqApiService", 0,
                    data.toString(), new HostService.Callback() {
                @Override
                public void onData(String s) {
                    ErrorReporter.debug("WlqqTaskRequester", "onData remote result data=" + s);
                    callback.onResponse(s);
                }
            });
            ErrorReporter.debug("WlqqTaskRequester", "get remote result data=" + jsonString);

            RespModel model = JsonUtils.fromJson(jsonString, RespModel.class);
            // Only an OK envelope yields an id. A null model or any other status gives -1, and
            // non-numeric data throws inside the try, which also gives -1.
            if (model != null && model.status == HostService.Response.OK.status) {
                return Long.parseLong(model.data);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.error("WlqqTaskRequester", "error call HostService.WlqqApiService OP_EXECUTE", e);
        }
        return -1;
    }

    /**
     * Receives the raw response string once the host has run the request.
     */
    interface RemoteCallback {
        void onResponse(String result);
    }
}
