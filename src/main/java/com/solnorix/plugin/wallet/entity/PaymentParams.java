/*
 * Fields mirror the caller's JSON. balanceDeduct is a BigDecimal, which holds the amount exactly.
 * ymmCouponList and marketingCampaign are left as untyped Objects.
 */
package com.solnorix.plugin.wallet.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * The caller's pay_params / recharge_params JSON.
 */
public class PaymentParams {
    public String outOrderNo;
    public String source;
    public String businessName;
    public String voucherId;
    public String payWay;
    public int paymentScene;
    public List<Coupon> couponList;
    public BigDecimal balanceDeduct;
    public List<Object> ymmCouponList;
    public String qrId;
    public CouponProduct product;
    public Object marketingCampaign;

    public CouponProduct getProduct() {
        return product;
    }
}
