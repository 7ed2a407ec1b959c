// Stand-in for the third-party pay apps/SDKs (WeChat, Alipay, UnionPay, bank apps): a billing service the order is handed to.
package com.solnorix.stub.payapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The app is handed the server's order data ("order=..&amount=..&instOrderNo=..&notifyUrl=..") or a bank's form
 * page (a web address with tradeVoucherNo) and answers on the main thread. What the user does in the app is what a
 * test set for the order with {@link #setOutcome}; without it the user left the app unpaid: "cancel". On "success"
 * the app first reports the payment to the server (a POST to notifyUrl, or the bank's form posted with its fields),
 * and answers "success" only when the server took it; any other outcome is the app's error message.
 */
public final class PayApp {
    private static final Map<String, String> OUTCOMES = new ConcurrentHashMap<>();

    private PayApp() {
    }

    /** What the user does the next time the order (tradeVoucherNo) comes to the app: "success", "cancel", or an error message. */
    public static void setOutcome(String tradeVoucherNo, String outcome) {
        OUTCOMES.put(tradeVoucherNo, outcome);
    }

    public static void pay(Context context, String app, String orderData, Consumer<String> answer) {
        Map<String, String> fields = fields(orderData);
        String order = fields.containsKey("order") ? fields.get("order") : fields.get("tradeVoucherNo");
        String set = order == null ? null : OUTCOMES.remove(order);
        String outcome = order == null ? app + ": order rejected" : set == null ? "cancel" : set;
        if (!"success".equals(outcome)) {
            new Handler(Looper.getMainLooper()).post(() -> answer.accept(outcome));
            return;
        }
        new Thread(() -> {
            String result;
            try {
                result = orderData.startsWith("http")
                        ? post(orderData.substring(0, orderData.indexOf('?')), orderData.substring(orderData.indexOf('?') + 1))
                        : post(fields.get("notifyUrl"), "instOrderNo=" + URLEncoder.encode(fields.get("instOrderNo"), "UTF-8")
                        + "&result=success");
            } catch (Exception e) {
                result = e.getMessage();
            }
            String answered = result == null ? "success" : app + ": " + result;
            new Handler(Looper.getMainLooper()).post(() -> answer.accept(answered));
        }).start();
    }

    /** Posts the form fields; null when the server took them, else its message. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply = text.startsWith("{") ? new JSONObject(text) : null;
            return reply == null || reply.optInt("result") == 1 ? null : reply.optString("errorMsg");
        }
    }

    private static Map<String, String> fields(String orderData) {
        Map<String, String> fields = new HashMap<>();
        if (orderData != null) {
            for (String pair : orderData.substring(orderData.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}
