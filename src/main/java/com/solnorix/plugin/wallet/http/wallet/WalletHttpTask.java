/*
 * Base class for wallet API tasks that send a POST request and deliver a typed result. The
 * constructor builds the URL, the headers (with a fresh uuid) and the parameters (with the uid).
 * execute() picks a login path by token mode, makes sure a wallet or third-party token is present
 * or refreshed, then calls doPostRequest. doPostRequest logs the request without tokens, writes
 * the current tokens into the parameters, drops null values and enqueues the call. When a
 * session-timeout business error comes back, the task refreshes the token once and reposts itself;
 * a retried-marker header stops a second retry. mParams and mHeaders are shared by every attempt,
 * so each retry sees what earlier attempts wrote.
 */
package com.solnorix.plugin.wallet.http.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import android.support.v4.app.Fragment;

import com.hcb.wallet.http.BaseHttpTask;
import com.hcb.wallet.http.HttpErrorCode;
import com.hcb.wallet.http.contract.BizObjParser;
import com.hcb.wallet.http.contract.HttpCallback;
import com.hcb.wallet.http.contract.HttpErrorInterceptor;
import com.hcb.wallet.http.util.DefaultBizObjParser;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.hcb.wallet.http.v2.BizErrorCode;
import com.hcb.wallet.http.v2.WalletHttpResult;
import com.mb.lib.network.core.BizCallback;
import com.mb.lib.network.core.Call;
import com.mb.lib.network.error.ErrorInfo;
import com.solnorix.plugin.wallet.activity.LoginNoneActivity;
import com.solnorix.plugin.wallet.activity.payment.PaymentErrors;
import com.solnorix.plugin.wallet.activity.payment.PaymentLogger.PaymentStats;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.http.TaskHolder;
import com.solnorix.plugin.wallet.http.host.HostProvider;
import com.solnorix.plugin.wallet.http.interceptor.HttpErrorInterceptors;
import com.solnorix.plugin.wallet.http.wallet.payload.EncryptedPayload;
import com.solnorix.plugin.wallet.http.wallet.payload.MobileNumberDecoder;
import com.solnorix.plugin.wallet.monitor.Tracker;
import com.solnorix.plugin.wallet.token.LoginCheckResult;
import com.solnorix.plugin.wallet.token.ThirdPartyTokenManager;
import com.solnorix.plugin.wallet.token.TokenRefreshCallback;
import com.solnorix.plugin.wallet.token.TokenRefreshResult;
import com.solnorix.plugin.wallet.token.TokenStorage;
import com.solnorix.plugin.wallet.token.WalletTokenManager;
import com.solnorix.plugin.wallet.tracking.EventBuilder;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.LogUtil;
import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Subclasses supply the result type through getResultType from the base task; the parser returned
 * by getBizObjParser turns the response content into that type.
 */
public abstract class WalletHttpTask<T> extends BaseHttpTask<T> {

    /**
     * Parameter names under which addData1 and addData2 store their encrypted strings.
     */
    private static final String K_DATA1 = "data1";
    private static final String K_DATA2 = "data2";
    /**
     * Keys that updateSession writes the tokens under; doPostRequest removes both from the logged
     * copy of the parameters.
     */
    private static final String K_TOKEN = "token";
    private static final String K_TK = "third_party_token";
    private static final String K_UID = "uid";
    private static final String K_UUID = "uuid";
    private static final String K_PLUGIN_VERSION_NAME = "vn";

    /**
     * Header key whose presence means the request has already been reposted after a token refresh;
     * interceptError will not retry again once it is set.
     */
    private static final String KEY_REQUEST_RETRIED = "requestRetried";

    private String mHost;
    private String mAPI;
    /**
     * Updated only when getFullUrl runs; it is used for logging, while post receives mHost and
     * mAPI separately.
     */
    private String mRequestUrl;
    /**
     * If the caller passes a map, that same map is used and changed in place (uid, tokens, removal
     * of null values).
     */
    private final Map<String, Object> mParams;
    /**
     * Also gets the per-task uuid and, after a refresh, the retried marker.
     */
    private final Map<String, String> mHeaders;
    private BizCallback<WalletHttpResult> mCallback;

    /**
     * When false, interceptError skips the refresh-and-repost path and defers to the base
     * handling.
     */
    private boolean mTryLoginEnable = true;

    /**
     * Every result reaches the caller's callback through this wrapper, which can drop results for
     * a finished Activity or a detached Fragment.
     */
    private final LifecycleAwareCallback<T> mHttpTaskCallbackWrapper;

    /**
     * The base gets a null callback first and the wrapper is installed right after. mHost and mAPI
     * must be set before getFullUrl runs. Retries repost this same task, so they reuse this uuid.
     */
    public WalletHttpTask(Context context, String api, Map<String, Object> params, HttpCallback<T> resultCallback) {
        super(context, null);

        mHttpTaskCallbackWrapper = new LifecycleAwareCallback<>(resultCallback);
        setCallback(mHttpTaskCallbackWrapper);

        mHost = HostProvider.getHost();
        mAPI = api;
        mRequestUrl = getFullUrl();

        mHeaders = HeaderProvider.getInstance().getHeaders();
        mHeaders.put("uuid", UUID.randomUUID().toString());

        if (params == null) {
            mParams = new HashMap<>();
        } else {
            mParams = params;
        }
        mParams.put(K_UID, UserInfoStore.getInstance(AppContextHolder.getContext()).getUid());
    }

    /**
     * Empty hosts are ignored, so the host from HostProvider stays in place.
     */
    public void setHost(String host) {
        if (HttpStringUtils.isNotEmpty(host)) {
            mHost = host;
        }
    }

    public void setApi(String api) {
        mAPI = api;
    }

    /**
     * Adds the slash only when it is missing. For example, host H with api "pay/x" or "/pay/x"
     * both give "H/pay/x". The result is also stored in mRequestUrl.
     */
    public String getFullUrl() {
        if (mAPI.startsWith("/")) {
            mRequestUrl = mHost + mAPI;
        } else {
            mRequestUrl = mHost + "/" + mAPI;
        }
        return mRequestUrl;
    }

    public void addHeader(HashMap<String, String> header) {
        mHeaders.putAll(header);
    }

    /**
     * Replaces any existing value under the same name and returns this for chaining.
     */
    public WalletHttpTask<T> addParam(String name, Object value) {
        mParams.put(name, value);
        return this;
    }

    public WalletHttpTask<T> addParam(Map<String, Object> entries) {
        mParams.putAll(entries);
        return this;
    }

    public void setTryLoginEnable(boolean enable) {
        mTryLoginEnable = enable;
    }

    /**
     * Binds the callback wrapper to the fragment, so results are dropped once it is no longer
     * added.
     */
    public WalletHttpTask build(Fragment fragment) {
        mHttpTaskCallbackWrapper.setLifecycleOwner(fragment);
        return this;
    }

    public WalletHttpTask build(Activity activity) {
        mHttpTaskCallbackWrapper.setLifecycleOwner(activity);
        return this;
    }

    /**
     * Login path for the out-token mode. If the app is not logged in, it fails with "-100" and a
     * fixed prompt. If a wallet token is already stored, it posts at once. Otherwise it forces a
     * wallet-token refresh and posts only if the refresh reports status 1.
     */
    public void loginByOutToken() {
        Context context = AppContextHolder.getContext();
        boolean isLogin = ((AccountService) ApiManager.getImpl(AccountService.class)).isLogin(context);
        if (!isLogin) {
            onFail("-100", "请先登录App");
            return;
        }

        String walletToken = TokenStorage.INSTANCE.getWalletToken();
        if (!TextUtils.isEmpty(walletToken)) {
            Ymmlog.d("TokenStorage", "WalletHttpTask.loginByOutToken doPostRequest");
            doPostRequest();
            return;
        }

        Ymmlog.d("TokenStorage", "WalletHttpTask.loginByOutToken login");
        WalletTokenManager.INSTANCE.refreshToken(true, result -> {
            if (result.status != 1) { //登陆失败
                EventBuilder.create()
                        .put("tag", "before check refresh Token fail")
                        .put("failStatus", result.status)
                        .report();
                Ymmlog.d("TokenStorage", "WalletHttpTask.loginByOutToken login fail: " + result.message);
                PaymentStats.trackLoginResult("false", "1");
                // Runs before onFail so that a rewritten timeout message is the one passed on.
                handlerErrorInfo(result);
                onFail(result.code, result.message);
            } else {
                doPostRequest();
            }
        });
    }

    /**
     * Changes the message only in out-token mode and only when the result code is an out-token
     * timeout. A null result or host-token mode leaves it untouched.
     */
    private void handlerErrorInfo(TokenRefreshResult result) {
        if (result == null) {
            return;
        }

        if (TokenStorage.INSTANCE.isHostToken()) {
            return;
        }

        if (TokenStorage.INSTANCE.isOutTokenTimeOut(result.code)) {
            result.message = "钱包登录已过期，请退出重试";
        }
    }

    /**
     * Login path for the host-token mode. If the app is not logged in, it opens LoginNoneActivity
     * (unless it is already showing) and returns without sending a request or calling any
     * callback. If the stored token check fails, it refreshes the third-party token first;
     * otherwise it posts directly.
     */
    protected void loginCheckBeforeExecute() {
        Context context = AppContextHolder.getContext();
        boolean isLogin = ((AccountService) ApiManager.getImpl(AccountService.class)).isLogin(context);
        LogUtil.d("LOGIN: appLogin " + isLogin);

        if (!isLogin) {
            if (!LoginNoneActivity.isShowing()) {
                Intent intent = new Intent(context, LoginNoneActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // and the context here comes from AppContextHolder.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        LoginCheckResult loginCheckResult = TokenStorage.INSTANCE.checkBeforeLoginWsso();
        if (!loginCheckResult.isAvailable()) {
            EventBuilder.create()
                    .put("isAvailableWalletToken", String.valueOf(false))
                    .detail(loginCheckResult.getReason())
                    .report();

            LogUtil.d("LOGIN: availableWalletToken false");
            TokenRefreshCallback tokenRefreshCallback = new TokenRefreshCallback() {
                @Override
                public void onResult(TokenRefreshResult result) {
                    if (result.status != 1) { //登陆失败
                        EventBuilder.create()
                                .put("tag", "before check refresh Token fail")
                                .put("failStatus", result.status)
                                .report();
                        Ymmlog.d("TokenStorage", "WalletHttpTask.loginCheckBeforeExecute login fail: " + result.message);
                        PaymentStats.trackLoginResult("false", "1");
                        onFail(result.code, result.message);
                    } else {
                        // For the third-party login endpoint, the token refresh is the whole job,
                        // so success is reported with a null result instead of posting; callbacks
                        // for that endpoint must accept null.
                        if (mAPI.equals("/login/loginByThirdParty-light.htm")) {
                            onSuccess(null);
                        } else {
                            doPostRequest();
                        }

                    }
                }
            };
            ThirdPartyTokenManager.INSTANCE.refreshThirdPartyToken(true, tokenRefreshCallback);
        } else {
            doPostRequest();
        }
    }

    /**
     * Each failure routed through this method has its message passed through
     * PaymentErrors.resolveMessage before it reaches the base task. The parse-failure branch in
     * handleResult calls the wrapper directly, so it skips this step.
     */
    @Override
    public void onFail(String status, String errMsg) {
        super.onFail(status, PaymentErrors.resolveMessage(status, errMsg));
    }

    /**
     * Sends one attempt. The order is: log, inject tokens, send, then register the task with its
     * context. Any exception during logging is only logged, so it never stops the request.
     */
    private void doPostRequest() {
        try {
            // 日志中不输出会话 token
            Map<String, Object> loggedParams = new HashMap<>(mParams);
            loggedParams.remove(K_TOKEN);
            loggedParams.remove(K_TK);
            WalletLog.log("Wallet.request", String.format("%s\n[Params]\n%s\n[Headers]\n%s", mRequestUrl, loggedParams, mHeaders));
        } catch (Exception e) {
            LogUtil.e(e);
        }

        // Tokens are read at send time, so a repost after a refresh carries the new tokens.
        updateSession(mParams);
        asyncExecuteRequest(mParams, mHeaders);

        try {
            Context context = getContext();
            // An Application context is never handed the task.
            if (context instanceof Application) {
                return;
            }
            if (context instanceof TaskHolder) {
                ((TaskHolder) context).holdTask(this);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    public void execute() {
        if (!TokenStorage.INSTANCE.isHostToken()) {
            loginByOutToken();
        } else {
            loginCheckBeforeExecute();
        }
    }

    /**
     * Removes null-valued entries from the shared map, builds a new BizCallback for this attempt
     * and enqueues the post. A null uid or a null third-party token is therefore simply left out
     * of the request.
     */
    private void asyncExecuteRequest(Map<String, Object> params, Map<String, String> header) {

        //移除空参数
        Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();

            if (entry.getValue() == null) {
                iter.remove(); //移除当前项
            }
        }

        BizObjParser bizObjParser = getBizObjParser();

        Type type = getResultType();

        // Each attempt gets its own callback, and mCallback holds the most recent one.
        mCallback = getWalletHttpResultBizCallback(bizObjParser, type);

        post(mHost, mAPI, header, params, "wallet").enqueue(mCallback);

    }

    // 写入当前的 third_party_token 与钱包 token
    private void updateSession(Map<String, Object> params) {
        String wssoToken = TokenStorage.INSTANCE.getWssoToken();
        params.put(K_TK, wssoToken);

        String walletToken = TokenStorage.INSTANCE.getWalletToken();
        if (HttpStringUtils.isNotEmpty(walletToken)) {
            params.put(K_TOKEN, walletToken);
        }
    }

    private BizCallback<WalletHttpResult> getWalletHttpResultBizCallback(final BizObjParser parser, final Type type) {

        // The two business codes that trigger a token refresh and a repost.
        Set<String> errorCode = new HashSet<>();
        errorCode.add(BizErrorCode.HCB_SESSION_TIME_OUT.getErrorCode());
        errorCode.add(BizErrorCode.SESSION_TIMEOUT.getErrorCode());

        return new BizCallback<WalletHttpResult>() {
            public void onBizSuccess(Object body) {
                handleResult((WalletHttpResult) body);
            }

            // Parses the content with the given parser and type and hands the object to the
            // wrapper. Any exception during parsing is reported as RESPONSE_PARSE_ERROR and sent
            // to the wrapper's onFail, with the exception message as the text.
            public void handleResult(WalletHttpResult body) {
                WalletLog.log("Wallet.request", "WalletHttpResult-->" + body.getContent());

                try {
                    String content = getContent(body.getContent());
                    Object obj = parser.parse(content, type); //解析成功
                    mHttpTaskCallbackWrapper.onSuccess((T) obj);
                } catch (Exception e) { //返回数据解析异常
                    EventBuilder.create()
                            .detail(e.getMessage())
                            .reportError(HttpErrorCode.RESPONSE_PARSE_ERROR.name());
                    Tracker.track("wallet", HttpErrorCode.RESPONSE_PARSE_ERROR.name(), MonitorEvent.ERROR, null);
                    mHttpTaskCallbackWrapper.onFail(HttpErrorCode.RESPONSE_PARSE_ERROR.name(), e.getMessage());
                }
            }

            // Reports the failure, then fails the task. HTTP and network errors get a "~" prefix,
            // so a network message "timeout" becomes "~timeout"; business errors keep their
            // message as it is.
            public void onError(Call<WalletHttpResult> call, ErrorInfo errorInfo) {
                WalletLog.log("Wallet.request", call.request().getRequest().url() + "---" + errorInfo.getErrorCode() + "-" + errorInfo.getMessage());

                //错误上报
                errorReport(call, errorInfo);


                String errorMessage = errorInfo.isHttpError() | errorInfo.isNetworkError() ? "~" + errorInfo.getMessage() : errorInfo.getMessage();
                WalletHttpTask.this.onFail(String.valueOf(errorInfo.getErrorCode()), errorMessage);
            }

            @Override
            public boolean interceptError(ErrorInfo errorInfo) {
                boolean isBizError = errorInfo.isBizError();
                boolean contain = errorCode.contains(String.valueOf(errorInfo.getErrorCode()));
                boolean contains = mHeaders.containsKey(KEY_REQUEST_RETRIED);

                if (isBizError && contain && !contains && mTryLoginEnable) {

                    WalletLog.log("Wallet.request", "tryLogin-->" + mRequestUrl);
                    Ymmlog.d("TokenStorage", "WalletHttpTask.interceptError : " + errorInfo.getErrorCode());

                    if (BizErrorCode.SESSION_TIMEOUT.getErrorCode().equals(String.valueOf(errorInfo.getErrorCode()))) {
                        WalletTokenManager.INSTANCE.refreshToken(true, new TokenRefreshCallback() {
                            @Override
                            public void onResult(TokenRefreshResult result) {
                                if (result.status != 1) {
                                    EventBuilder.create()
                                            .put("tag", " Api SESSION_TIMEOUT after  refresh Token fail")
                                            .put("failStatus", result.status)
                                            .report();
                                    Ymmlog.e("Wallet.Log", "Api SESSION_TIMEOUT after  refresh Token fail");
                                    // Same message format as onError, so a failed refresh reports
                                    // the original API error rather than the refresh error.
                                    String errorMessage = errorInfo.isHttpError() | errorInfo.isNetworkError() ? "~" + errorInfo.getMessage() : errorInfo.getMessage();
                                    WalletHttpTask.this.onFail(String.valueOf(errorInfo.getErrorCode()), errorMessage);
                                } else {
                                    // The marker is set before reposting, so a second timeout on
                                    // the retry falls through to normal error handling. It stays
                                    // set for the life of the task.
                                    addRetriedTag();
                                    doPostRequest();
                                }
                            }
                        });

                    } else {
                        boolean isHostToken = TokenStorage.INSTANCE.isHostToken();

                        if (!isHostToken) {
                            return false;
                        }
                        refreshThirdPartyToken();
                    }

                    return true;
                }
                return super.interceptError(errorInfo);
            }

        };
    }

    /**
     * On success, marks the request as retried and reposts it. On failure, it fails the task with
     * the refresh result's code and message, not the original API error.
     */
    public void refreshThirdPartyToken() {
        ThirdPartyTokenManager.INSTANCE.refreshThirdPartyToken(true, new TokenRefreshCallback() {
            @Override
            public void onResult(TokenRefreshResult result) {
                if (result.status != 1) {
                    EventBuilder.create()
                            .put("tag", " Api 120001 after  refresh Token fail")
                            .put("failStatus", result.status)
                            .report();
                    Ymmlog.e("Wallet.Log", "Api -12001 after  refresh Token fail");
                    WalletHttpTask.this.onFail(result.code, result.message);
                } else {
                    addRetriedTag();
                    doPostRequest();
                }
            }
        });
    }

    /**
     * Returns the previous header value, as Map.put does, which is null on the first retry.
     */
    private String addRetriedTag() {
        return mHeaders.put(KEY_REQUEST_RETRIED, "true");
    }

    /**
     * Sends one QoS record for each error kind. The response time is the received time minus the
     * sent time, so sent at 1000 ms and received at 1350 ms gives 350; network errors have no
     * response and use 0. Exceptions are swallowed so that reporting cannot stop onError from
     * failing the task.
     */
    private void errorReport(Call<WalletHttpResult> call, ErrorInfo errorInfo) {
        try {
            String requestUrl = call.request().getRequest().url().toString();
            if (errorInfo.isNetworkError()) {
                String detail = String.format("%s-(%s)", errorInfo.getThrowable().getClass().getSimpleName(), errorInfo.getThrowable().toString());
                Log.d("walletTask", "NetworkError" + requestUrl);
                Log.d("walletTask", detail);
                qosReport(requestUrl, "NetworkError", detail, 0);
            } else if (errorInfo.isHttpError()) {
                Response response = errorInfo.getResponse().raw();
                String detail = String.format("%s(%s)-(%s)",
                        response.code(),
                        response.message(),
                        response.header("traceId"));

                Log.d("walletTask", "HttpError" + requestUrl);
                Log.d("walletTask", detail);
                qosReport(requestUrl, "HttpError", detail, response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            } else if (errorInfo.isBizError()) {
                Response response = errorInfo.getResponse().raw();
                String detail = String.format("%s(%s)-(%s)", errorInfo.getErrorCode(), errorInfo.getMessage(), response.header("traceId"));
                qosReport(requestUrl, "BusinessError", detail, response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the values with the fixed label "Qos" and hands them to a new QosTracker reporter.
     */
    private void qosReport(String url, String type, String detail, long responseTime) {
        QosTracker.NetworkTackerData networkTackerData = new QosTracker.NetworkTackerData(url, type, detail, "Qos", responseTime);
        new QosTracker.Reporter().report(networkTackerData);
    }

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
    }

    public final String encryptFourElements(String content) {
        return MobileNumberDecoder.encryptElements(content);
    }

    /**
     * Serializes the map to a JSON string, encrypts it and stores it under data1, replacing any
     * earlier value.
     */
    public void addData1(Map<String, Object> data) {
        JSONObject jsonObject = new JSONObject(data);
        addParam(K_DATA1, encryptParam(jsonObject.toString()));
    }

    /**
     * Encrypts the payload's toString form and stores it under data2.
     */
    public void addData2(EncryptedPayload data) {
        addParam(K_DATA2, encryptParam(data.toString()));
    }

    private String encryptParam(String str) {
        return MobileNumberDecoder.encrypt(str);
    }

    /**
     * Subclasses can override this to change how the response content is turned into T.
     */
    public BizObjParser<T> getBizObjParser() {
        return new DefaultBizObjParser<>();
    }

    @Override
    public HttpErrorInterceptor getHttpErrorInterceptor() {
        return HttpErrorInterceptors.getDefault();
    }

    private String getContent(String resultString) {
        return resultString;
    }

    /**
     * Passes each callback to the delegate only when one exists and the lifecycle owner is still
     * usable. A null owner, or an owner that is neither an Activity nor a Fragment, counts as
     * usable.
     */
    private static class LifecycleAwareCallback<T> implements HttpCallback<T> {

        private final HttpCallback<T> delegate;

        private Object lifecycleOwner;

        public LifecycleAwareCallback(HttpCallback<T> resultCallback) {
            delegate = resultCallback;
        }

        public void setLifecycleOwner(Object owner) {
            this.lifecycleOwner = owner;
        }

        @Override
        public void onSuccess(T obj) {
            if (delegate == null) {
                return; // no delegate is available
            }

            if (!isLifecycleValid()) {
                return; // lifecycleOwner is not valid
            }

            delegate.onSuccess(obj);
        }

        /**
         * An Activity is usable until it is finishing, and a Fragment only while it is added; any
         * other owner, including null, counts as usable.
         */
        private boolean isLifecycleValid() {
            if (lifecycleOwner instanceof Activity) {
                if (((Activity) lifecycleOwner).isFinishing()) {
                    LogUtil.d("Wallet.request", lifecycleOwner + " is finished, ignore api callback");
                    return false;
                }
            } else if (lifecycleOwner instanceof Fragment) {
                if (!((Fragment) lifecycleOwner).isAdded()) {
                    LogUtil.d("Wallet.request", lifecycleOwner + " is not added, ignore api callback");
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onFail(String status, String message) {
            if (delegate == null) {
                return; // no delegate is available
            }

            if (!isLifecycleValid()) {
                return; // lifecycleOwner is not valid
            }

            delegate.onFail(status, message);
        }

        @Override
        public void onIntercepted(String status) {
            if (delegate == null) {
                return; // no delegate is available
            }

            if (!isLifecycleValid()) {
                return; // lifecycleOwner is not valid
            }

            delegate.onIntercepted(status);
        }
    }
}
