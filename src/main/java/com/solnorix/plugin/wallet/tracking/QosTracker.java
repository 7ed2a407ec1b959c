/*
 * Builds QoS reports and sends them through QosReporter, logging each one's JSON to ErrorReporter
 * first. reportQos copies its arguments into a QosReportData, turns the extra map into a key=value
 * query string and tags the report with a random UUID. reportWalletPayment calls reportQos with
 * fixed status, timing and error values for wallet payment paths.
 */
package com.solnorix.plugin.wallet.tracking;

import android.support.annotation.NonNull;

import com.solnorix.host.client.qos.QosReporter;
import com.solnorix.utils.collection.MapUtils;
import com.solnorix.utils.ErrorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QosTracker {
    /**
     * Passes path "wallet_payment" and puts the caller's path in the url slot, with a fixed host
     * string, status 200, time 100, empty error code and message and no throwable; the caller's
     * param is the only extra entry.
     */
    public static void reportWalletPayment(@NonNull String path, @NonNull String param) {
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("params", param);
        reportQos("wallet_payment", path, "2.11.0", 200, 100, "", "", null, extraData);
    }

    public static void reportQos(String path,
                                 String url,
                                 String host,
                                 int httpStatusCode,
                                 long time,
                                 String errorCode,
                                 String errorMsg,
                                 Throwable throwable,
                                 HashMap<String, Object> extraData) {
        QosReporter.QosReportData data = new QosReporter.QosReportData();
        data.path = path;
        data.url = url;
        // The host argument is stored in the authority field.
        data.authority = host;
        data.param = toQueryString(extraData);
        data.time = time;
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        data.throwable = throwable;
        data.httpStatusCode = httpStatusCode;
        // A new random UUID per call, so two reports with identical content still differ.
        data.uuid = UUID.randomUUID().toString();

        // Logged before reporting, so the log entry exists even if the report call throws.
        ErrorReporter.log("QosTracker", data.toJson());
        QosReporter.report(data);
    }

    /**
     * Joins entries as key=value separated by "&" and cuts the trailing "&", e.g. {params=a} gives
     * "params=a"; when MapUtils.isEmpty reports the map empty it returns "". Values are appended
     * with no URL encoding, in HashMap iteration order.
     */
    private static String toQueryString(Map<String, Object> extraData) {
        String queryString;
        if (MapUtils.isEmpty(extraData)) {
            queryString = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> element : extraData.entrySet()) {
                builder.append(element.getKey());
                builder.append("=");
                builder.append(element.getValue());
                builder.append("&");
            }
            String result = builder.toString();
            queryString = result.substring(0, result.length() - 1);
        }
        return queryString;
    }
}
