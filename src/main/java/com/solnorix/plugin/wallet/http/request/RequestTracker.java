/*
 * Builds one QoS report record per request send. The constructor fills the URL, uuid and joined
 * params, and markStart sets the clock. Each report method then fills status, code, message and
 * elapsed time into the same data object. It posts QosReporter.report through DelayedExecutor.
 */
package com.solnorix.plugin.wallet.http.request;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.hcb.wallet.http.HttpErrorCode;
import com.hcb.wallet.http.util.DelayedExecutor;
import com.solnorix.host.client.qos.QosReporter;
import com.solnorix.utils.ChangeNotifier;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.NetworkTypeUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

class RequestTracker {
    /**
     * A single data object is reused by every report call on this tracker.
     */
    private final QosReporter.QosReportData data = new QosReporter.QosReportData();

    private long startTime;

    public RequestTracker(String url, Map<String, Object> params, String uuid) {
        data.setUrl(url);
        data.uuid = uuid;
        data.param = joinParams(params);
    }

    /**
     * For example, {a=1, b=2} gives "a=1&b=2": each pair ends with "&", and the last character is
     * cut off. An empty map gives "".
     */
    private String joinParams(Map<String, Object> params) {
        String result;
        if (CollectionUtils.isEmpty(params)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            Map.Entry<String, Object> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String str = sb.toString();
            result = (String) str.subSequence(0, str.length() - 1);
        }
        return result;
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Success is recorded as status 200 with code "0".
     */
    public void reportSuccess() {
        report(HttpURLConnection.HTTP_OK, "0",
                "success", null);
    }

    public void reportHttpError(int httpStatusCode) {
        report(httpStatusCode, "ERROR_HTTP_STATUS",
                "HTTP " + httpStatusCode, null);
    }

    public void reportException(@Nullable Throwable e) {
        String exception;
        if (e != null) {
            String className = e.getClass().getSimpleName();
            String msg = e.getLocalizedMessage();
            exception = className + "/" + msg;
        } else {
            exception = "";
        }

        // -2: no network, -3: timeout, -1: other IO failure
        report(
                NetworkTypeUtils.isNetworkAvailable(ChangeNotifier.getContext()) ?
                        (e != null && e.getClass().getSimpleName().contains("TimeoutException") ? -3 : -1)
                        : -2,
                HttpErrorCode.IO_ERROR.name(), exception, e);
    }

    public void reportFailure(String errorCode, String errorMessage) {
        // Business errors are recorded with status 200, because the HTTP exchange itself succeeded
        // and the failure came from the response body.
        report(HttpURLConnection.HTTP_OK, errorCode,
                errorMessage, null);
    }

    private void report(int httpStatusCode, String errorCode, String errorMessage, Throwable throwable) {
        data.httpStatusCode = httpStatusCode;
        data.errorCode = errorCode;
        data.errorMsg = errorMessage;
        data.throwable = throwable;
        // Elapsed time counts from markStart.
        data.time = SystemClock.elapsedRealtime() - startTime;
        DelayedExecutor.post(new Runnable() {
            @Override
            public void run() {
                QosReporter.report(data);
            }
        });
    }
}
