/*
 * Runs a headless service through a native bridge call and hands its reply to a callback as a
 * Result. executeService records a start metric and passes the URL as "schemeUrl". The bridge
 * callback goes to dispatchResult, which records an end metric and then parses the reply. Parsing
 * has two levels: an outer code of 0 means the inner "data" string holds the service's own code,
 * data and reason. Start, end and failure metrics fire only for URLs that name FaceCheckService or
 * AuthService as headlessService.
 */
package com.solnorix.plugin.wallet.activity.payment.helper;

import com.mb.framework.MBModule;
import com.solnorix.plugin.wallet.bridge.BridgeCaller;
import com.solnorix.utils.AppContextHolder;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;

import java.util.function.Consumer;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class FtaJsbHelper {

    /**
     * Codes 1 and 2 are also set locally when the inner or outer reply cannot be parsed.
     */
    public static class Result implements Serializable {
        public int code;
        public String data;
        public String reason;

        public Result(int code, String data, String reason) {
            this.code = code;
            this.data = data;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "Result{code=" + this.code + ", reason='" + this.reason + "', data='" + this.data + "'}";
        }
    }

    /**
     * A null consumer is allowed: the call still runs, and only the metrics are recorded.
     */
    public static <T> void executeService(String url, Consumer<Result> consumer) {
        trackHeadlessStart(url);
        HashMap params = new HashMap<>();
        params.put("schemeUrl", url);
        new BridgeCaller().callNativeBridge(AppContextHolder.getContext(), "thresh", "base", "executeThreshService", params,
                result -> dispatchResult(url, consumer, (String) result));
    }

    private static void dispatchResult(String url, Consumer consumer, String result) {
        // The end metric is sent with status "suc" before the reply is parsed, so it is recorded
        // for failed calls too.
        trackHeadlessEnd(url);
        if (consumer != null) {
            consumer.accept(parseResult(result, url));
        }
    }

    private static void trackHeadlessEnd(String url) {
        if (url.contains("headlessService=FaceCheckService")) {
            reportWalletStatus("walletHeadlessEnd_FaceCheckService", "suc");
        } else if (url.contains("headlessService=AuthService")) {
            reportWalletStatus("walletHeadlessEnd_AuthService", "suc");
        }
    }

    private static void trackHeadlessStart(String url) {
        if (url.contains("headlessService=FaceCheckService")) {
            reportWalletStatus("walletHeadlessStart_FaceCheckService", "start");
        } else if (url.contains("headlessService=AuthService")) {
            reportWalletStatus("walletHeadlessStart_AuthService", "start");
        }
    }

    /**
     * A missing outer code reads as 0 and counts as success. For example,
     * {"code":0,"data":"{\"code\":0,\"data\":\"ok\"}"} gives Result(0, "ok", ""). A null or
     * non-JSON reply gives code 2 with reason "exception".
     */
    private static Result parseResult(String result, String url) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 0) {
                return parseData(jsonObject.optString("data"));
            }
            // The failure metric is sent only for a nonzero outer code. Parse exceptions skip it.
            reportFailure(url);
            String reason = jsonObject.optString("reason");
            String data = jsonObject.optString("data");
            return new Result(code, data, reason);
        } catch (Exception e) {
            Ymmlog.d("FtaJsbHelper", "exception:" + e.getMessage());
            return new Result(2, null, "exception");
        }
    }

    private static void reportFailure(String url) {
        if (url.contains("headlessService=FaceCheckService")) {
            reportHeadlessScene("FaceCheckService");
        } else if (url.contains("headlessService=AuthService")) {
            reportHeadlessScene("AuthService");
        }
    }

    // The bridge wraps the service's own result as a JSON string in "data".
    private static Result parseData(String data) {
        // A missing data field reads as "", which does not parse as JSON, so the result is code 1
        // with null data and reason.
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            String reason = jsonObject.optString("reason");
            String data2 = jsonObject.optString("data");
            return new Result(code, data2, reason);
        } catch (Exception e) {
            return new Result(1, null, null);
        }
    }

    /**
     * Sends a counter with a fixed walletVersion tag to both the monitor and the toHubble sink.
     */
    public static void reportHeadlessScene(String bizType) {
        Metric create = Metric.create("wallet.stability", "Counter", 1.0d).appendTag("walletVersion", 34701)
                .appendTag("businessType", "headless").appendTag("scene", bizType);
        MBModule.of("wallet").tracker().monitor(create).toHubble(create).track();
    }

    /**
     * Only the Hubble sink gets this metric. The monitor entry uses a fixed "startWxMini" event
     * and carries the status as a parameter.
     */
    public static void reportWalletStatus(String businessType, String status) {
        Metric create = Metric.create("wallet.stability", "Counter", 1.0d).appendTag("walletVersion", 34701)
                .appendTag("businessType", businessType).appendTag("status", status);
        MBModule.of("wallet").tracker().monitor("wallet", "startWxMini", MonitorEvent.INFO).toHubble(create)
                .param("status", status).track();
    }
}
