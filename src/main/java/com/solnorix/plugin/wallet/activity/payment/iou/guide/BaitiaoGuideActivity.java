/*
 * Shows the IOU introduction for the pay way passed as "entity". Confirming closes the page with
 * RESULT_OK and no data, while back leaves the default canceled result.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.entity.PayWay;

/**
 * Introduces paying with the IOU credit line before the cashier shows; confirm goes on to the
 * cashier (RESULT_OK without data), back leaves it.
 */
public class BaitiaoGuideActivity extends BaseActivity {

    public static void start(Activity activity, PayWay payWay, int requestCode) {
        Intent intent = new Intent(activity, BaitiaoGuideActivity.class);
        intent.putExtra("entity", payWay);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baitiao_guide);
        PayWay payWay = (PayWay) getIntent().getSerializableExtra("entity");
        // A missing pay way does not close the page: the title keeps the layout's text, and
        // confirm still works.
        if (payWay != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(payWay.title);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public String getPageName() {
        return "baitiao_guide";
    }
}
