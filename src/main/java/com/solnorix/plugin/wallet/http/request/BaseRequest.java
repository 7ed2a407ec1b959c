/*
 * Base class for wallet API requests. It builds the request, sends it, and reports its outcome.
 * The constructor fixes the full URL, copies the common headers with a fresh uuid, and adds uid
 * and session tokens to the params. execute either refreshes user info first, once, when the
 * session looks logged out, or packs the params, records tracking and sends the request through a
 * client proxy. Responses go through ResponseDecryptor, then ResponseParser. Errors go through
 * LoginErrorHandler and ErrorMessageProvider, and the first session-expired style error triggers
 * one clear-and-refresh retry. All outcomes reach the caller through ListenerWrapper, which first
 * notifies the static global listener.
 */
package com.solnorix.plugin.wallet.http.request;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hcb.wallet.http.BaseHttpRequest;
import com.hcb.wallet.http.HttpErrorCode;
import com.hcb.wallet.http.api.BodyParser;
import com.hcb.wallet.http.api.ErrorInterceptor;
import com.hcb.wallet.http.api.ErrorMessageFormatter;
import com.hcb.wallet.http.api.HttpCallback;
import com.hcb.wallet.http.api.ResponseProcessor;
import com.hcb.wallet.http.util.DelayedExecutor;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.storage.SessionManager;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.http.HttpClientProxy;
import com.solnorix.plugin.wallet.http.errorhandler.ErrorMessageProvider;
import com.solnorix.plugin.wallet.http.errorhandler.LoginErrorHandler;
import com.solnorix.plugin.wallet.http.request.secure.SecureCodec;
import com.solnorix.plugin.wallet.http.request.secure.SecureData;
import com.solnorix.plugin.wallet.request.WalletInfoRequest;
import com.solnorix.plugin.wallet.support.AppChannel;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.utils.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseRequest<T> extends BaseHttpRequest<T> {
    /**
     * Static, so one listener set through setRequestListener sees the outcome of every request.
     */
    private static RequestListener globalListener;

    /**
     * Stays null until execute reaches the send path.
     */
    private RequestTracker tracker;
    private long startTime;

    private final String url;
    /**
     * When the caller passes a map, that map itself is stored, so the puts in the constructor and
     * in putParam change the caller's map.
     */
    private Map<String, Object> params;
    private final Map<String, String> headers;

    private boolean retryOnAuthError = true;
    /**
     * Set by every refreshUserInfo callback. Together with retryOnAuthError, it allows at most one
     * refresh-and-retry per request, which prevents a retry loop.
     */
    private boolean authRetried = false;

    public BaseRequest(Context context, String api, Map<String, Object> params, HttpCallback<T> callback) {
        // The wrapper gets the API path, not the full URL, so the global listener is keyed by
        // path.
        super(context, new ListenerWrapper<>(api, callback));
        this.url = ApiConfig.host.getBaseUrl() + api;
        this.headers = CommonParams.getInstance().getParams(context);
        // A new id for each request. The tracker reads it back from headers, so both the server
        // and QoS reports carry the same id.
        this.headers.put("uuid", UUID.randomUUID().toString());
        if (params == null) {
            this.params = new HashMap<>();
        } else {
            this.params = params;
        }
        this.params.put("uid", UserInfoStore.getInstance(context).getUid());
        SessionManager sessionManager = SessionManager.getInstance();
        this.params.put("third_party_token", sessionManager.getToken());
        // These values come from the session at construction time. The send path below reads the
        // session again, so values refreshed in between take effect.
        this.params.put("token", sessionManager.getExtraToken());
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public boolean shouldEncryptParams() {
        return true;
    }

    public void setRetryOnAuthError(boolean retryOnAuthError) {
        this.retryOnAuthError = retryOnAuthError;
    }

    @Override
    public void execute() {
        Map<String, Object> encryptedParams;
        // For example, with retry enabled and an empty token, the first execute only refreshes
        // user info. Its success callback sets authRetried and calls execute again, which now
        // takes the send branch.
        if (retryOnAuthError && !authRetried
                && (SessionManager.getInstance().isTokenEmpty() || !AppChannel.isLoggedIn(getContext()))) {
            prepare();
            refreshUserInfo();
        } else {
            if (shouldEncryptParams()) {
                // The plain param map is logged next to the encrypted one.
                encryptedParams = buildEncryptedParams();
                try {
                    WalletLog.logChunked("request", String.format("%s\n[Params]\n%s\n[EncryptedParams]\n%s\n[Headers]\n%s",
                            url, params, encryptedParams, headers));
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            } else {
                // Params go unencrypted, but both tokens are read from the session again. This
                // picks up any refresh since construction.
                encryptedParams = new HashMap<>(params);
                encryptedParams.put("third_party_token", SessionManager.getInstance().getToken());
                encryptedParams.put("token", SessionManager.getInstance().getExtraToken());
                try {
                    WalletLog.logChunked("request", String.format("%s\n[Params]\n%s\n[Headers]\n%s",
                            url,
                            encryptedParams, headers));
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }

            }

            RequestParams requestParams = new RequestParams(url, encryptedParams, headers);
            // The request info must be set before send, so the client sees the final URL, params
            // and headers.
            setRequestInfo(requestParams);

            startTime = SystemClock.elapsedRealtime();
            try {
                // Copy, so the "vn" key reaches only the tracking data and never the sent params.
                HashMap<String, Object> params = new HashMap<>(this.params);
                params.put("vn", "2.11.0");
                tracker = new RequestTracker(url, params, headers.get("uuid"));
                tracker.markStart();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }

            try {
                // A context that implements HttpClientProxy sends it; any other sends it directly.
                HttpClientProxy httpClientProxy = getContext() instanceof HttpClientProxy
                        ? (HttpClientProxy) getContext() : HttpClientProxy.DIRECT;
                httpClientProxy.send(this);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * Packs the plain params into one encrypted "param" field and adds the session fields in
     * clear. Null values and values whose text is empty are dropped. File values bypass encryption
     * and are sent as they are. The rest are joined as key=value with "&", in the map's iteration
     * order. For example, {uid=7, amount=10, photo=File} gives "uid=7&amount=10" (the order may
     * vary), which is encrypted, while photo is kept as a raw entry.
     */
    private Map<String, Object> buildEncryptedParams() {
        HashMap<String, Object> encryptedParams = new HashMap<>();

        StringBuilder paramBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }

            if (value instanceof File) {
                // 是文件类型，就不加密
                encryptedParams.put(entry.getKey(), value);
            } else {
                String valueText = String.valueOf(value);
                if (HttpStringUtils.isNotEmpty(valueText)) {
                    if (paramBuilder.length() > 0) {
                        paramBuilder.append("&");
                    }
                    paramBuilder.append(entry.getKey()).append("=").append(valueText);
                }
            }
        }
        String paramText = paramBuilder.toString();
        encryptedParams.put("param", SecureCodec.encryptParam(paramText));

        SessionManager mgr = SessionManager.getInstance();
        encryptedParams.put("sid", mgr.getSessionId());
        encryptedParams.put("st", mgr.getSessionState());
        encryptedParams.put("third_party_token", mgr.getToken());
        String extraToken = mgr.getExtraToken();
        // The token field is omitted when the extra token has no text.
        if (HttpStringUtils.hasText(extraToken)) {
            encryptedParams.put("token", extraToken);
        }
        return encryptedParams;
    }

    /**
     * Fetches wallet info to restore the session, then resumes this request. On success it runs
     * execute again. A failure or interception of the info request becomes this request's own
     * outcome. Every path sets authRetried first, so no further refresh can follow.
     */
    private void refreshUserInfo() {
        WalletInfoRequest request = new WalletInfoRequest(getContext(), new HttpCallback<WalletMainInfo>() {
            @Override
            public void onSuccess(WalletMainInfo walletMainInfo) {
                authRetried = true;
                execute();
            }

            @Override
            public void onFailure(String code, String msg) {
                authRetried = true;
                BaseRequest.this.onFail(code, msg);
            }

            @Override
            public void onIntercepted(String msg) {
                authRetried = true;
                BaseRequest.this.onIntercepted(msg, null);
            }
        });
        request.start();
    }

    @Override
    protected void handleError(String errorCode, String errorMessage) {
        // Only these three codes trigger the retry, and only once. Any other code, or a second
        // occurrence, goes to the superclass handling.
        if (retryOnAuthError && !authRetried && (
                ErrorCode.SESSION_TIME_OUT.is(errorCode)
                || ErrorCode.NOT_LOGIN.is(errorCode)
                || ErrorCode.ENCRYPT_KEY_ERROR.is(errorCode))) {
            DelayedExecutor.post(new Runnable() {
                @Override
                public void run() {
                    prepare();
                    // The session is cleared before refreshing, so the refreshed credentials
                    // replace the ones that failed.
                    SessionManager.getInstance().clear();
                    refreshUserInfo();
                }
            });
        } else {
            super.handleError(errorCode, errorMessage);
        }
    }

    @Override
    public void onFail(String errorCode, String errorMessage) {
        // The superclass handling runs first. Logging and tracking afterwards are wrapped, so
        // their errors cannot affect delivery.
        super.onFail(errorCode, errorMessage);
        try {
            WalletLog.logChunked("request", String.format("OnFail\n%s\n[UsedTime]%sms\n[ErrorCode]%s\n[ErrorMsg] %s",
                    url, elapsedMillis(), errorCode, errorMessage));

            // HTTP status and IO failures are skipped here because onHttpStatusError and onIOError
            // already report them to the tracker.
            if (shouldTrackError(errorCode)) {
                tracker.reportFailure(errorCode, errorMessage);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void onHttpStatusError(int httpStatusCode) {
        if (tracker != null) {
            tracker.reportHttpError(httpStatusCode);
        }
        super.onHttpStatusError(httpStatusCode);
    }

    @Override
    protected void onIOError(IOException exception) {
        if (tracker != null) {
            tracker.reportException(exception);
        }
        super.onIOError(exception);
    }

    @Override
    public void onIntercepted(String msg, String data) {
        super.onIntercepted(msg, data);
        try {
            WalletLog.logChunked("request", String.format("OnIntercepted\n%s\n[UsedTime]%sms\n[ErrorCode]%s\n[ErrorMsg] %s",
                    url, elapsedMillis(), msg, data));

            if (shouldTrackError(msg)) {
                tracker.reportFailure(msg, data);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private boolean shouldTrackError(String errorCode) {
        return !(HttpErrorCode.RESPONSE_HTTP_STATUS_ERROR.name().equals(errorCode)
                || HttpErrorCode.IO_ERROR.name().equals(errorCode));
    }

    @Override
    protected void onResponse(String responseText) {
        try {
            WalletLog.logChunked("request",
                    String.format("Response: %s", responseText));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        super.onResponse(responseText);
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        try {
            if (t != null) {
                WalletLog.logChunked("request", String.format("OnSuccess\n%s\n[UsedTime]%sms\n[Response]%s", url, elapsedMillis(),
                        JsonUtils.toJson(t)));
            } else {
                WalletLog.logChunked("request", String.format("OnSuccess\n%s\n[UsedTime]%sms", url, elapsedMillis()));
            }

            // Reached even when t is null. Only the log line differs.
            tracker.reportSuccess();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public ErrorMessageFormatter getErrorMessageFormatter() {
        return ErrorMessageProvider.getInstance();
    }

    @Override
    public ErrorInterceptor getErrorInterceptor() {
        return LoginErrorHandler.getInstance();
    }

    @Override
    public ResponseProcessor getResponseProcessor() {
        return ResponseDecryptor.getInstance();
    }

    @Override
    public BodyParser getBodyParser() {
        return ResponseParser.getInstance();
    }

    /**
     * Milliseconds since the send path recorded startTime, narrowed to int.
     */
    private int elapsedMillis() {
        return (int) (SystemClock.elapsedRealtime() - startTime);
    }

    protected String decryptValue(String value) {
        return SecureCodec.decryptValue(value);
    }

    /**
     * The map is turned into JSON text and encrypted into the "data1" param. Like putDataObject,
     * it must be called before execute, which reads the params.
     */
    public void putDataMap(@NonNull Map<String, Object> dataMap) {
        JSONObject json = new JSONObject(dataMap);
        putParam("data1", encryptValue(json.toString()));
    }

    public void putDataObject(@NonNull SecureData dataObject) {
        // Uses the object's toString as the plaintext for "data2".
        putParam("data2", encryptValue(dataObject.toString()));
    }

    protected String encryptValue(String value) {
        return SecureCodec.encryptValue(value);
    }

    /**
     * 设置统一响应的监听器
     */
    public static void setRequestListener(@Nullable RequestListener listener) {
        globalListener = listener;
    }

    /**
     * 接口请求结果监听器
     */
    public interface RequestListener {
        /**
         * 请求成功
         *
         * @param api 接口地址
         */
        void onSuccess(@NonNull String api);

        /**
         * 请求被拦截
         *
         * @param api 接口地址
         */
        void onIntercepted(@NonNull String api, @Nullable String errorCode);

        /**
         * 请求失败
         *
         * @param api          接口地址
         * @param errorCode    错误码
         * @param errorMessage 错误文本
         */
        void onFailure(@NonNull String api, @Nullable String errorCode, @Nullable String errorMessage);
    }

    /**
     * Forwards each outcome to the global listener first, then to the caller's callback, skipping
     * whichever is null. onFailure is passed to the delegate as onFail.
     */
    private static class ListenerWrapper<T> implements HttpCallback<T> {
        private final String url;
        private final HttpCallback<T> delegate;

        public ListenerWrapper(String url, HttpCallback<T> delegate) {
            this.url = url;
            this.delegate = delegate;
        }

        @Override
        public void onSuccess(T t) {
            if (globalListener != null) {
                globalListener.onSuccess(url);
            }
            if (delegate != null) {
                delegate.onSuccess(t);
            }
        }

        @Override
        public void onFailure(String code, String result) {
            if (globalListener != null) {
                globalListener.onFailure(url, code, result);
            }
            if (delegate != null) {
                delegate.onFail(code, result);
            }
        }

        @Override
        public void onIntercepted(String msg) {
            if (globalListener != null) {
                globalListener.onIntercepted(url, msg);
            }
            if (delegate != null) {
                delegate.onIntercepted(msg);
            }
        }
    }
}
