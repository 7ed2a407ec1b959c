/*
 * Activity that starts a payment through PayApp with the "unionpay" channel and the order data
 * passed to start. It then sends the outcome back to the caller's onActivityResult. The static
 * sCurrent points at the live instance, so the payment callback finishes whichever instance is
 * current, even after the activity has been recreated.
 */
package com.solnorix.plugin.wallet.zhangyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.stub.payapp.PayApp;

/**
 * Pays with the UnionPay app and returns "code" (0 success, 1 cancel, 2 failure) and "reason".
 */
public class YinLianPayActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only by the same instance, so an old instance being
     * destroyed cannot clear a newer one.
     */
    private static YinLianPayActivity sCurrent;

    public static void start(Activity activity, int requestCode, String orderData) {
        Intent intent = new Intent(activity, YinLianPayActivity.class);
        intent.putExtra("orderData", orderData);
        // The caller receives the result under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = this;
        // A recreated activity does not start a second payment; it only waits for the first
        // payment's callback through sCurrent.
        if (savedInstanceState != null) {
            return;
        }
        PayApp.pay(this, "unionpay", getIntent().getStringExtra("orderData"), answer -> {
            // Null when no instance is alive, in which case the answer is dropped.
            YinLianPayActivity target = sCurrent;
            if (target == null) {
                return;
            }
            Intent data = new Intent();
            // "success" gives 0 and "cancel" gives 1; anything else, including null, gives 2.
            data.putExtra("code", "success".equals(answer) ? 0 : "cancel".equals(answer) ? 1 : 2);
            data.putExtra("reason", answer);
            // The result code is always RESULT_OK, so the outcome is carried only by "code" and
            // "reason".
            target.setResult(RESULT_OK, data);
            target.finish();
        });
    }

    @Override
    protected void onDestroy() {
        if (sCurrent == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }
}
