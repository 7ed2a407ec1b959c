/*
 * Shows the IOU pay way passed in as "entity". On pay, it submits the pay way through the base
 * cashier console with a fresh SubmitProperty. The coupon and installment choice are copied from
 * the pay way's properties, and the result goes back to the caller of start.
 */
package com.solnorix.plugin.wallet.activity.payment.iou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.BaseCashierConsoleActivity;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;

/**
 * Pays the order with the IOU credit line of the pay way ("entity"); the result goes back to the
 * cashier (RESULT_OK when paid).
 */
public class IouPayActivity extends BaseCashierConsoleActivity {

    /**
     * recommendEnter travels as an extra, but this page reads back only "entity".
     */
    public static void start(Activity activity, PayWay payWay, boolean recommendEnter, int requestCode) {
        Intent intent = new Intent(activity, IouPayActivity.class);
        intent.putExtra("entity", payWay);
        intent.putExtra("recommendEnter", recommendEnter);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_pay);
        final PayWay payWay = (PayWay) getIntent().getSerializableExtra("entity");
        if (payWay == null) {
            showToastThenFinish(R.string.page_param_error);
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(payWay.title);
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            SubmitPayWay submitPayWay = new SubmitPayWay(payWay);
            // A new property is built on every click, so nothing from an earlier attempt is
            // carried over.
            SubmitProperty property = new SubmitProperty();
            PayWayProperty iou = payWay.properties;
            // Without properties, the pay way is submitted with an empty property: no coupon and
            // no installment.
            if (iou != null) {
                property.setCoupon(iou.couponId, iou.couponPrice);
                property.setBaitiao(iou.baitiaoProductId, iou.productCode, iou.getInstallment());
            }
            submitPayWay.properties = property;
            startPay(submitPayWay);
        });
    }

    @Override
    public String getPageName() {
        return "iou_pay";
    }
}
