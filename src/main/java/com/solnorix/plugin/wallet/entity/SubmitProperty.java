/*
 * Bag of submit fields filled in groups by setters: card fields from a chosen option, coupon,
 * installment product, IOU product, action data and the SMS code. Each setter overwrites only its
 * own group, so the setters can be called in any order and the last call for a group wins.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

/**
 * Pay-way details sent with a submit.
 */
public class SubmitProperty implements Serializable {
    public String bankcardId;
    public String cardNo;
    public String bankCardMobile;
    public String cardType;
    public String bankName;
    public String bankCode;
    public String actionData;
    public String disablePayChannels;
    public String businessParam;
    public String authOrderNo;
    public String authCode;
    public String validDate;
    public String cvv;
    public String identifyCode;
    public String couponId;
    public double couponPrice;
    public String baitiaoProductId;
    public String productCode;
    public String installment;
    public String iouProductId;
    public String iouProductCode;
    public PayWayProperty.ProductInfo iouProductInfo;

    public void setCoupon(String couponId, double couponPrice) {
        this.couponId = couponId;
        this.couponPrice = couponPrice;
    }

    /**
     * All three installment fields are replaced together, nulls included.
     */
    public void setBaitiao(String baitiaoProductId, String productCode, String installment) {
        this.baitiaoProductId = baitiaoProductId;
        this.productCode = productCode;
        this.installment = installment;
    }

    /**
     * Like setBaitiao, replaces the three IOU fields together, nulls included.
     */
    public void setIouProduct(String productId, String productCode, PayWayProperty.ProductInfo productInfo) {
        this.iouProductId = productId;
        this.iouProductCode = productCode;
        this.iouProductInfo = productInfo;
    }

    /**
     * A null option leaves every field as it was. Otherwise only the six card fields are copied,
     * and the coupon, installment, auth and other fields are untouched.
     */
    public void setOptionProperties(SubmitProperty option) {
        if (option != null) {
            bankcardId = option.bankcardId;
            cardNo = option.cardNo;
            bankCardMobile = option.bankCardMobile;
            cardType = option.cardType;
            bankName = option.bankName;
            bankCode = option.bankCode;
        }
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
