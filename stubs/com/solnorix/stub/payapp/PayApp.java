// Stand-in for the third-party pay apps/SDKs (WeChat, Alipay, UnionPay, bank apps): answers as the app would.
package com.solnorix.stub.payapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * The app pays the order it is handed and answers on the main thread: "success", "cancel" when
 * the order data asks the user to back out ("cancel" in it), or the app's error when the data
 * is empty or marked "fail".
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
        } else {
            result = "success";
        }
        new Handler(Looper.getMainLooper()).post(() -> answer.accept(result));
    }
}
