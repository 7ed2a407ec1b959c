// Stand-in for the maker's network library (com.mb.lib.network): one form POST on OkHttp, parsed with Gson.
package com.mb.lib.network.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mb.lib.network.error.ErrorInfo;
import com.mb.lib.network.response.BaseResponse;

import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Call<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final Request request;
    private final Class<T> bodyType;
    private Predicate<ErrorInfo> errorInterceptor;

    public Call(String url, Map<String, String> headers, Map<String, Object> params, Class<T> bodyType) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        this.request = builder.build();
        this.bodyType = bodyType;
    }

    public Exchange request() {
        return new Exchange(request, null);
    }

    /** Asked after the callback's own interceptError; true stops the error there. */
    public Call<T> errorInterceptor(Predicate<ErrorInfo> interceptor) {
        this.errorInterceptor = interceptor;
        return this;
    }

    public void enqueue(BizCallback<T> callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                fail(callback, new ErrorInfo(ErrorInfo.TYPE_NETWORK, -1, e.getMessage(), e, null));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                Exchange exchange = new Exchange(request, response);
                T body;
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, new ErrorInfo(ErrorInfo.TYPE_HTTP, response.code(), response.message(), null, exchange));
                        return;
                    }
                    body = GSON.fromJson(text, bodyType);
                } catch (Exception e) {
                    fail(callback, new ErrorInfo(ErrorInfo.TYPE_DATA, -2, String.valueOf(e.getMessage()), e, exchange));
                    return;
                }
                if (body instanceof BaseResponse && !((BaseResponse) body).isSuccess()) {
                    BaseResponse biz = (BaseResponse) body;
                    fail(callback, new ErrorInfo(ErrorInfo.TYPE_BIZ, biz.errorCode, biz.errorMsg, null, exchange));
                } else {
                    main(() -> callback.onBizSuccess(body));
                }
            }
        });
    }

    private void fail(BizCallback<T> callback, ErrorInfo info) {
        main(() -> {
            if (!callback.interceptError(info) && (errorInterceptor == null || !errorInterceptor.test(info))) {
                callback.onError(this, info);
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
