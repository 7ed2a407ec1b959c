package com.solnorix.plugin.wallet.entity;

import java.util.List;

/**
 * The order as the pay page holds it: amount, pay ways, coupon flags, the selected Coupon and a
 * separate couponPayWay.
 */
public class PaymentOrder {
    public String description;
    public double orderAmount;
    public List<PayWay> payWayList;
    public boolean isFrontMode;
    public boolean isCouponEnable;
    public boolean isCouponPay;
    public Coupon selectCoupon;
    public PayWay couponPayWay;
    public boolean isBaitiaoGuide;
}
