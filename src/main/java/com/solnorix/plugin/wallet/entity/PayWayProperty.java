/*
 * Serializable pay-way extras: balance, coupon, channel coupon and installment data. The nested
 * ProductInfo and Contract types list a product's agreements and its funder text.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;
import java.util.List;

public class PayWayProperty implements Serializable {
    public double balance;
    public boolean firstPay;
    public String leaveConfirmMsg;
    public String productCode;
    public String baitiaoProductId;
    public String installment;
    public String couponId;
    public double couponPrice;
    public double maxCouponPrice;
    public String channelCouponId;

    /**
     * True only for a non-null, non-empty channelCouponId.
     */
    public boolean hasChannelCoupon() {
        return channelCouponId != null && !channelCouponId.isEmpty();
    }

    public String getInstallment() {
        return installment;
    }

    public static class ProductInfo implements Serializable {
        public List<Contract> contractList;
        public String funderDesc;
    }

    public static class Contract implements Serializable {
        public String name;
        public String url;
    }
}
