// Stand-in for the third-party pay apps/SDKs (WeChat, Alipay, UnionPay, bank apps): answers as the app would.
package com.solnorix.stub.payapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The app pays the order it is handed and answers on the main thread: "success", "cancel" when
 * the order data asks the user to back out ("cancel" in it), or the app's error when the data
 * is empty or marked "fail". A web address (a bank's form page) is filled in and sent there: the
 * server's answer decides.
 */
public final class PayApp {
    private PayApp() {
    }

    public static void pay(Context context, String app, String orderData, Consumer<String> answer) {
        final String result;
        if (orderData == null || orderData.isEmpty() || orderData.contains("fail")) {
            result = app + ": order rejected";
        } else if (orderData.contains("cancel")) {
            result = "cancel";
        } else if (orderData.startsWith("http")) {
            new Thread(() -> submitForm(app, orderData, answer)).start();
            return;
        } else {
            result = "success";
        }
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(result));
    }

    private static void submitForm(String app, String formUrl, Consumer<String> answer) {
        String result;
        try (InputStream in = new URL(formUrl).openStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            result = reply.optInt("result") == 1 ? "success" : app + ": " + reply.optString("errorMsg");
        } catch (Exception e) {
            result = app + ": " + e.getMessage();
        }
        String answered = result;
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(answered));
    }
}
