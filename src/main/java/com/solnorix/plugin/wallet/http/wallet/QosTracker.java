/*
 * Turns a failed wallet task's network data into a QosReporter report, one report per call.
 */
package com.solnorix.plugin.wallet.http.wallet;

import com.solnorix.host.client.qos.QosReporter;

import java.util.UUID;

/** QoS reports of wallet task failures, sent through QosReporter. */
final class QosTracker {
    /**
     * A fixed record of one failure; type and detail become the report's error code and message.
     */
    static final class NetworkTackerData {
        final String url;
        final String type;
        final String detail;
        final String category;
        final long responseTime;

        NetworkTackerData(String url, String type, String detail, String category, long responseTime) {
            this.url = url;
            this.type = type;
            this.detail = detail;
            this.category = category;
            this.responseTime = responseTime;
        }
    }

    static final class Reporter {
        void report(NetworkTackerData d) {
            QosReporter.QosReportData data = new QosReporter.QosReportData();
            data.setUrl(d.url);
            data.errorCode = d.type;
            data.errorMsg = d.detail;
            // The category travels as param text, for example "category=timeout".
            data.param = "category=" + d.category;
            data.time = d.responseTime;
            // A fresh UUID per report, so two reports of the same failure stay distinct.
            data.uuid = UUID.randomUUID().toString();
            QosReporter.report(data);
        }
    }
}
