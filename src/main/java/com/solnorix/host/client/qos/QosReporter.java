/*
 * Sends one QoS measurement to the host's QosService, operation 0, as a JSON string without
 * waiting for a reply. QosReportData holds the fields of the measurement. setUrl derives the host
 * and path from the full URL, and toJson flattens the fields with nulls turned into empty strings.
 * Failures, including a null data argument, are logged and never thrown.
 */
package com.solnorix.host.client.qos;

import com.solnorix.host.client.utils.HostServiceInvoker;
import com.solnorix.utils.ErrorReporter;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将 QoS 上报数据交给宿主的 QosService 处理。
 */
public class QosReporter {

    public static void report(QosReportData data) {
        try {
            HostServiceInvoker.callHostService("QosService", 0, data.toJson(), null);
        } catch (Exception e) {
            ErrorReporter.error("QosApiReporter", "error call HostService.QosService OP_REPORT_DATA", e);
        }
    }

    /**
     * Plain mutable record; callers fill the public fields or use setUrl, then pass it to report.
     */
    public static class QosReportData {
        public String url;
        public String path;
        public String authority;

        public String param;
        public int httpStatusCode;
        /**
         * Defaults to "0" so an unset code is not sent as an empty string.
         */
        public String errorCode = "0";
        public String errorMsg;
        public long time;
        public Throwable throwable;

        public String uuid;

        public QosReportData() {
        }

        public void setUrl(String url) {
            this.url = url;
            try {
                URL u = new URL(url);
                this.authority = u.getAuthority();
                this.path = u.getFile();
            } catch (MalformedURLException e) {
                // no-op
            }
        }

        /**
         * Uses the same short labels as toJson, api for path and fr for authority, but prints null
         * fields as "null".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("HttpReportData{");
            sb.append("url='").append(url).append('\'');
            sb.append(", api='").append(path).append('\'');
            sb.append(", fr='").append(authority).append('\'');
            sb.append(", param='").append(param).append('\'');
            sb.append(", httpStatusCode=").append(httpStatusCode);
            sb.append(", errorCode='").append(errorCode).append('\'');
            sb.append(", errorMsg='").append(errorMsg).append('\'');
            sb.append(", time=").append(time);
            sb.append(", throwable=").append(throwable);
            sb.append(", uuid='").append(uuid).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * Every text field, including the throwable as its toString, becomes "" when null. A
         * JSONException is ignored, so the fields put before it are still returned.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("url", stringOrEmpty(url));
                json.put("api", stringOrEmpty(path));
                json.put("fr", stringOrEmpty(authority));

                json.put("param", stringOrEmpty(param));
                json.put("httpStatusCode", httpStatusCode);
                json.put("errorCode", stringOrEmpty(errorCode));
                json.put("errorMsg", stringOrEmpty(errorMsg));

                json.put("time", time);
                json.put("throwable", stringOrEmpty(throwable));
                json.put("uuid", stringOrEmpty(uuid));

            } catch (JSONException e) {
                // no-op
            }
            return json.toString();
        }

        private String stringOrEmpty(Object value) {
            return value == null ? "" : value.toString();
        }
    }
}
