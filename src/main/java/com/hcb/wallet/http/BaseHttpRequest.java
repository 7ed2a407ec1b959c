/*
 * Sends one POST built from a RequestInfo and turns the answer into a typed result or an error
 * code for an HttpCallback. perform builds the OkHttp request and enqueues it. onHttpResponse runs
 * on OkHttp's thread, closes the response and hands the processed text to the main thread through
 * DelayedExecutor. There onResponse parses the envelope and then the data, and every failure goes
 * into handleError. Subclasses change a stage by overriding its getter, and setRequestInfo must be
 * called before any send method.
 */
package com.hcb.wallet.http;

import android.content.Context;

import com.hcb.wallet.http.api.BodyParser;
import com.hcb.wallet.http.api.ErrorInterceptor;
import com.hcb.wallet.http.api.ErrorMessageFormatter;
import com.hcb.wallet.http.api.HttpCallback;
import com.hcb.wallet.http.api.ParsedResult;
import com.hcb.wallet.http.api.RequestInfo;
import com.hcb.wallet.http.api.ResponseProcessor;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.DelayedExecutor;
import com.hcb.wallet.http.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One form POST of {@link #getRequestInfo()}. The pipeline: response processor (raw response to
 * text), body parser (envelope), response parser (data to the result); failures go through
 * handleError: the error interceptor first, then the message formatter and onFail. Results reach
 * the callback on the main thread. execute, start, startRequest, send and request are one verb.
 */
public abstract class BaseHttpRequest<T> {
    /**
     * One static client is shared by every request, so all requests use the same connection pool
     * and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final HttpCallback<T> callback;
    /**
     * Stays null until setRequestInfo is called; a send without it fails in buildRequest and is
     * reported as INTERNAL_ERROR.
     */
    private RequestInfo requestInfo;

    public BaseHttpRequest(Context context, HttpCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    /** Sends the request set by setRequestInfo. */
    public void execute() {
        perform();
    }

    public void start() {
        execute();
    }

    public void startRequest() {
        execute();
    }

    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    /** Runs before the request waits on a session refresh. */
    protected void prepare() {
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /**
     * The type handed to the response parser; with the default parser, Void gives a null result
     * without reading the data.
     */
    public abstract Type getResultType();

    public ResponseParser<T> getResponseParser() {
        // Default: Gson through JsonUtils, so null or empty data also yields a null result rather
        // than an error.
        return (ctx, data, type) -> JsonUtils.fromJson(data, type);
    }

    public ErrorMessageFormatter getErrorMessageFormatter() {
        return null;
    }

    public ErrorInterceptor getErrorInterceptor() {
        return null;
    }

    public ResponseProcessor getResponseProcessor() {
        // Default: the whole body text, read on OkHttp's thread and always counted as success.
        return response -> new HttpResult(response.body().string());
    }

    public BodyParser getBodyParser() {
        // Default envelope: the one-argument HttpResult constructor, so the whole text becomes the
        // data and is always a success.
        return HttpResult::new;
    }

    /** The transport: posts the request info on OkHttp's threads. */
    public void perform() {
        Request request;
        try {
            // Any exception while building, such as a null requestInfo or a null params or headers
            // map, is caught here. The error is posted rather than raised, so the callback never
            // runs inside the caller's execute.
            request = buildRequest(requestInfo);
        } catch (Exception e) {
            DelayedExecutor.post(() -> handleError(HttpErrorCode.INTERNAL_ERROR.name(), e.getMessage()));
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Transport failures such as timeouts or unknown hosts are classified by onIOError
                // on the main thread.
                DelayedExecutor.post(() -> onIOError(e));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                // Called on an OkHttp worker thread, so onHttpResponse must itself switch to the
                // main thread.
                onHttpResponse(response);
            }
        });
    }

    private static Request buildRequest(RequestInfo info) {
        RequestBody body;
        boolean hasFile = false;
        // This first pass only decides the body kind: one File value anywhere makes the whole body
        // multipart.
        for (Object value : info.getParams().values()) {
            hasFile |= value instanceof File;
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : info.getParams().entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    // Each File becomes a part named by its key, with the file's own name and a
                    // generic binary type; e.g. pic=File("x.jpg") sends part pic with filename
                    // x.jpg.
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else if (e.getValue() != null) {
                    // Non-file values are sent as text via String.valueOf, and null values are
                    // left out in both body kinds; e.g. {a:1, b:null} sends only a=1.
                    multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : info.getParams().entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(info.getUrl()).post(body);
        for (Map.Entry<String, String> h : info.getHeaders().entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        return builder.build();
    }

    /** On the transport's thread: status check and response processing, then the main thread. */
    public void onHttpResponse(Response response) {
        // try-with-resources closes the response on every path, so the processor must read the
        // body here, before the posted work runs.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                // Only the status code is captured; the body of a non-2xx response is never read.
                DelayedExecutor.post(() -> onHttpStatusError(r.code()));
                return;
            }
            ParsedResult result = getResponseProcessor().process(r);
            if (result.isSuccess()) {
                DelayedExecutor.post(() -> onResponse(result.getData()));
            } else {
                DelayedExecutor.post(() -> handleError(result.getErrorCode(), result.getErrorMessage()));
            }
        } catch (IOException e) {
            DelayedExecutor.post(() -> onIOError(e));
        } catch (Exception e) {
            // Any other throw from the processor, including a RuntimeException, is reported as
            // RESPONSE_PROCESS_ERROR with its message.
            DelayedExecutor.post(() -> handleError(HttpErrorCode.RESPONSE_PROCESS_ERROR.name(), e.getMessage()));
        }
    }

    /** The processed body text: envelope, then data. */
    protected void onResponse(String responseText) {
        ParsedResult result;
        try {
            // Runs on the main thread. A throwing body parser gives RESPONSE_ERROR, and a failed
            // envelope passes its own code and message on unchanged.
            result = getBodyParser().parse(responseText);
        } catch (Exception e) {
            handleError(HttpErrorCode.RESPONSE_ERROR.name(), e.getMessage());
            return;
        }
        if (!result.isSuccess()) {
            handleError(result.getErrorCode(), result.getErrorMessage());
            return;
        }
        T data;
        try {
            // Only the data text of a successful envelope reaches the response parser; a throw
            // here becomes RESPONSE_PARSE_ERROR.
            data = getResponseParser().parse(context, result.getData(), getResultType());
        } catch (Exception e) {
            handleError(HttpErrorCode.RESPONSE_PARSE_ERROR.name(), e.getMessage());
            return;
        }
        onSuccess(data);
    }

    public void onHttpStatusError(int httpStatusCode) {
        // The message is the status as text: a 404 reaches onFail as
        // ("RESPONSE_HTTP_STATUS_ERROR", "404").
        handleError(HttpErrorCode.RESPONSE_HTTP_STATUS_ERROR.name(), String.valueOf(httpStatusCode));
    }

    protected void onIOError(IOException exception) {
        // SocketTimeoutException maps to TIMEOUT_ERROR, UnknownHostException to DNS_ERROR and any
        // other IOException to IO_ERROR; the exception's message becomes the error message.
        HttpErrorCode code = exception instanceof SocketTimeoutException ? HttpErrorCode.TIMEOUT_ERROR
                : exception instanceof UnknownHostException ? HttpErrorCode.DNS_ERROR : HttpErrorCode.IO_ERROR;
        handleError(code.name(), exception.getMessage());
    }

    protected void handleError(String errorCode, String errorMessage) {
        ErrorInterceptor interceptor = getErrorInterceptor();
        // A claiming interceptor ends the error: intercept runs, then onIntercepted, and neither
        // the formatter nor onFail is used.
        if (interceptor != null && interceptor.shouldIntercept(context, errorCode, errorMessage)) {
            interceptor.intercept(context, errorCode, errorMessage);
            onIntercepted(errorCode, errorMessage);
            return;
        }
        ErrorMessageFormatter formatter = getErrorMessageFormatter();
        // Without a formatter the raw message is passed on; the error code is never rewritten.
        onFail(errorCode, formatter == null ? errorMessage : formatter.getErrorMessage(context, errorCode, errorMessage));
    }

    public void onSuccess(T t) {
        // With a null callback, results are dropped.
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    public void onFail(String errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFail(errorCode, errorMessage);
        }
    }

    /** code: the error code that was intercepted; callbacks get it as their message. */
    public void onIntercepted(String code, String msg) {
        if (callback != null) {
            // Only the code is forwarded; msg never reaches the callback.
            callback.onIntercepted(code);
        }
    }
}
