/*
 * Sends one HTTP-style API request through the host process and turns the asynchronous reply into
 * exactly one typed callback. execute2 adds three common parameters from the abstract
 * package/version getters, passes every setting to WlqqTaskRequester, and gets back a request id.
 * The reply arrives later through RemoteCallback, which starts a RequestTask. That task parses the
 * JSON envelope in the background and then calls the ResultCallback with success, an error status
 * or a server error code. setParams and setHeaders2 only take effect if called before execute2,
 * because that is where the values are read.
 */
package com.solnorix.host.client.http.wlqq;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solnorix.host.client.R;
import com.solnorix.host.client.model.RequestResult;
import com.solnorix.host.client.model.RespModel;
import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.utils.BitmapSaver;
import com.solnorix.utils.ChangeNotifier;
import com.solnorix.utils.ErrorReporter;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WlqqTask2<T> {
    private final String host;
    private final String hostType;
    private final String serviceApiUrl;
    private final String dispatchApi;
    private final boolean cacheable;
    private final boolean showDialog;
    private final boolean needUserAuth;
    private final boolean encrypted;
    private final boolean compressed;

    private boolean allowNullData;
    private ResultCallback<T> callback;
    private SuccessListener listener;

    private Map<String, Object> params;
    private final Type resultType;

    private long requestId;
    private Map<String, String> headers;
    private boolean ignoreCache;
    private boolean silent;
    private String uuid = "-1";

    private boolean forceRefresh = false;

    /**
     * The flags and addresses given here are kept unchanged and forwarded to
     * WlqqTaskRequester.sendRequest on every execute2 call.
     */
    public WlqqTask2(String host, String hostType, String serviceApiUrl, Map<String, Object> params,
                     boolean cacheable, boolean showDialog, boolean needUserAuth, String dispatchApi,
                     boolean encrypted, boolean compressed, ResultCallback<T> callback,
                     Type resultType) {
        this.host = host;
        this.hostType = hostType;
        this.serviceApiUrl = serviceApiUrl;
        this.params = params;
        this.cacheable = cacheable;
        this.needUserAuth = needUserAuth;
        this.showDialog = showDialog;
        this.dispatchApi = dispatchApi;
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.callback = callback;
        this.resultType = resultType;
    }


    /**
     * Read at the next execute2; a null map is sent to the host as an empty header object.
     */
    public void setHeaders2(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean allowsNullData() {
        return allowNullData;
    }

    /**
     * The request id is -1 whenever WlqqTaskRequester could not hand the request to the host or
     * did not get an OK envelope back.
     */
    public void execute2() {
        requestId = WlqqTaskRequester.sendRequest(host, hostType, serviceApiUrl,
                withCommonParams(params), cacheable, showDialog, needUserAuth,
                dispatchApi, encrypted, compressed, forceRefresh, ignoreCache, silent, headers,
                new WlqqTaskRequester.RemoteCallback() {
                    @Override
                    public void onResponse(String result) {
                        // The thread pool executor is used rather than the serial default,
                        // so a slow parse does not hold up other tasks' responses.
                        new RequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
                    }
                });
        // A negative id means no response callback will come, so the error is raised here instead.
        // It is handed to BitmapSaver.post rather than invoked directly.
        if (requestId < 0) {
            BitmapSaver.post(new Runnable() {
                @Override
                public void run() {
                    WlqqTaskResult.Status status = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    callback.onError(status, getErrorMessage(status));
                }
            });
        }
    }

    @NonNull
    private Map<String, Object> withCommonParams(@Nullable Map<String, Object> params) {
        Map<String, Object> map;
        if (params == null) {
            map = new ArrayMap<>(3);
        } else {
            map = new ArrayMap<>(params.size() + 3);
            map.putAll(params);
        }
        map.put("_ppn_", getPackageName());
        map.put("_pvn_", getVersionName());
        map.put("_pvc_", getVersionCode());
        return map;
    }

    /**
     * Turns a transport status into a localized message using the context from ChangeNotifier.
     * JSON_ERROR is shown as an internal error, and any status not listed falls back to the
     * unknown-error text.
     */
    private String getErrorMessage(WlqqTaskResult.Status status) {
        Context context = ChangeNotifier.getContext();
        int resId;
        switch (status) {
            case IO_ERROR:
                resId = R.string.err_cannot_connect_server;
                break;
            case JSON_ERROR:
                resId = R.string.err_internal_error;
                break;
            case TIMEOUT_ERROR:
                resId = R.string.err_connect_server_timeout_error;
                break;
            case INTERNAL_ERROR:
                resId = R.string.err_server_internal_error;
                break;
            case DNS_ERROR:
                resId = R.string.err_cannot_connect_server_dns_error;
                break;
            case UNKNOWN_ERROR:
            default:
                resId = R.string.err_unknown_error;
                break;
        }
        return context.getString(resId);
    }

    /**
     * Replaces the whole parameter map; it is used at the next execute2.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * The three getters below supply the values for the _ppn_, _pvn_ and _pvc_ parameters added in
     * withCommonParams.
     */
    public abstract String getPackageName();

    public abstract String getVersionName();

    public abstract int getVersionCode();

    /**
     * As an AsyncTask, parsing runs on a background thread in doInBackground and delivery runs on
     * the main thread in onPostExecute, so every ResultCallback method is called on the main
     * thread.
     */
    class RequestTask extends AsyncTask<String, Void, RequestResult<T>> {
        @Override
        @NonNull
        protected RequestResult<T> doInBackground(String... params) {
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(@NonNull RequestResult<T> result) {
            deliverResult(result);
        }

        // type: 0 = success, 1 = server error code, 2 = request error
        @NonNull
        protected RequestResult<T> parseResponse(String... params) {
            // Only the first argument is read; execute2 always passes exactly one response string.
            String result = params[0];
            ErrorReporter.debug("request", "" + result);
            RequestResult<T> requestResult = new RequestResult<>();
            RespModel model = JsonUtils.fromJson(result, RespModel.class);
            // If the envelope itself cannot be parsed, the result is a type 2 JSON_ERROR, whatever
            // the payload was.
            if (model == null) {
                requestResult.type = 2;
                requestResult.status = WlqqTaskResult.Status.JSON_ERROR;
                return requestResult;
            }
            // When msg mentions "uuid", it is parsed as a JSON object and the uuid is stored on
            // the task. A parse failure is only printed, and normal status handling below
            // continues.
            if (!TextUtils.isEmpty(model.msg) && model.msg.contains("uuid")) {
                try {
                    JSONObject jsonObject = new JSONObject(model.msg);
                    uuid = jsonObject.getString("uuid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The envelope status picks the outcome: 0 is success with a payload, 2 is a server
            // error code carried as JSON in msg, 3 is a transport status named in msg, and
            // anything else is UNKNOWN_ERROR.
            switch (model.status) {
                case 0:
                    requestResult.msg = model.msg;
                    // A Void result type skips payload parsing entirely, so an empty or missing
                    // data field still counts as success.
                    if (Void.class.equals(resultType)) {
                        requestResult.type = 0;
                        requestResult.data = null;
                    } else {
                        T data = JsonUtils.fromJsonByType(model.data, resultType);
                        // A payload that parses to null is treated as a JSON_ERROR unless
                        // allowsNullData returns true.
                        if (data == null && !allowsNullData()) {
                            requestResult.type = 2;
                            requestResult.status = WlqqTaskResult.Status.JSON_ERROR;
                        } else {
                            requestResult.type = 0;
                            requestResult.data = data;
                        }
                    }
                    break;
                case 2:
                    try {
                        requestResult.type = 1;
                        // msg must be a JSON object. If errorCode or errorMsg is missing,
                        // optString gives an empty string instead of failing.
                        JSONObject jsonMsg = new JSONObject(model.msg);
                        requestResult.errorCode = jsonMsg.optString("errorCode");
                        requestResult.errorMsg = jsonMsg
                                .optString("errorMsg");
                    } catch (JSONException e) {
                        requestResult.type = 2;
                        requestResult.status = WlqqTaskResult.Status.JSON_ERROR;
                    }
                    break;
                case 3:
                    requestResult.type = 2;
                    try {
                        // msg must be the exact enum constant name, for example "TIMEOUT_ERROR"
                        // gives TIMEOUT_ERROR. Any other text, including null, throws and is
                        // caught as UNKNOWN_ERROR.
                        requestResult.status = WlqqTaskResult.Status.valueOf(model.msg);
                    } catch (Exception e) {
                        requestResult.status = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    }
                    break;
                default:
                    requestResult.type = 2;
                    requestResult.status = WlqqTaskResult.Status.UNKNOWN_ERROR;
                    break;
            }
            return requestResult;
        }

        /**
         * Type 0 calls onSuccess and then, if set, the success listener with the envelope msg.
         * Type 2 calls onError with a localized message, and type 1 calls onErrorCode. Any other
         * type is dropped without a callback.
         */
        protected void deliverResult(@NonNull RequestResult<T> result) {
            switch (result.type) {
                case 0:
                    callback.onSuccess(result.data);
                    if (listener != null) {
                        listener.onSuccess(result.msg);
                    }
                    break;
                case 2:
                    callback.onError(result.status, getErrorMessage(result.status));
                    break;
                case 1:
                    callback.onErrorCode(result.errorCode, result.errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

}
