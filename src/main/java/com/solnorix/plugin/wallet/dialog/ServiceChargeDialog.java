/*
 * Cancelable dialog explaining a pay way's service charge. It renders the tip HTML and shows the
 * pay way title, the total payable including the fee, and the fee itself.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.PaymentCache;

public class ServiceChargeDialog extends BaseDialog {

    private final PayWay payWay;

    public ServiceChargeDialog(@NonNull Context context, PayWay payWay) {
        super(context);
        this.payWay = payWay;
        this.setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_service_charge;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_dismiss).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_desc)).setText(Html.fromHtml(payWay.getServiceChargeTip().content));

        // Total = max(0, order amount − selected coupon price − pay way coupon price) + fee. For
        // example, an order of 100 with a coupon of 10, a pay way coupon of 5 and a fee of 2 gives
        // 85 + 2 = 87.
        PaymentCache cache = PaymentCache.getInstance(getContext());
        double orderAmount = cache.getOrderAmount();
        Coupon coupon = cache.getSelectedCoupon();
        // With no selected coupon, nothing is subtracted at this step.
        if (coupon != null) {
            orderAmount -= coupon.price;
        }
        PayWayProperty properties = payWay.properties;
        if (properties != null) {
            orderAmount -= properties.couponPrice;
        }
        // Discounts larger than the order clamp to zero, so the total never drops below the fee:
        // an order of 10 with a coupon of 15 and a fee of 2 gives 2.
        orderAmount = orderAmount < 0 ? 0 : orderAmount;
        double amount = orderAmount + payWay.fee;

        ((TextView) findViewById(R.id.tv_label1)).setText(payWay.title);
        ((TextView) findViewById(R.id.tv_label2)).setText(getContext().getString(R.string.f_amount_yuan, amount));
        ((TextView) findViewById(R.id.tv_label3)).setText(getContext().getString(R.string.f_service_charge_include, payWay.fee));
    }
}
