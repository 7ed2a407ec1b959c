/*
 * Closes itself in onCreate and handles results for three request codes. Code 1000 shows the
 * returned result in a dialog that cannot be cancelled, 1001 parses a Coupon from JSON and
 * displays it, and 1002 copies an order number into the input field.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.entity.Coupon;

import java.util.Locale;

public class TestPaymentActivity extends BaseActivity {

    private EditText outOrderNoEdit;
    private TextView resultText;
    private Coupon coupon;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @SuppressLint("")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                // When data is null there is no result extra, so fallback text is passed; the
                // dialog also shows the raw resultCode.
                showResultDialog(resultCode, data != null ? data.getStringExtra("result") : "");
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    try {
                        // Failures while parsing the entity JSON or reading the coupon's fields
                        // are caught and only printed, so the user sees no error.
                        coupon = JsonUtils.fromJson(data.getStringExtra("entity"), Coupon.class);
                        // The name, id and price are shown on three separate lines.
                        resultText.setText(coupon.name + "\n" + coupon.couponId + "\n" + coupon.price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Reads the "outOrderNo" extra that TestPaymentCreateInstantTradeActivity puts
                    // on its result intent.
                    outOrderNoEdit.setText(data.getStringExtra("outOrderNo"));
                }
                break;
        }
    }

    private void showResultDialog(int resultCode, String resultMsg) {
        TipsDialog dialog = new TipsDialog(this, null);
        dialog.setMessage(String.format(Locale.ENGLISH, "resultCode: %d\nresultMsg: %s", resultCode, resultMsg));
        // The dialog cannot be dismissed by back or outside touch, so it closes only through its
        // own controls.
        dialog.setCancelable(false);
        showDialogSafely(dialog);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
