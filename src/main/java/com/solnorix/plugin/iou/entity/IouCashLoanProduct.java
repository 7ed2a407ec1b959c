/*
 * One way to borrow in the cash-loan flow: the product, an optional coupon, the interest
 * description and the term. Only the term is numeric; everything else stays a string.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 借款方式（产品）。利率与费率为小数（0.0005 = 万分之五），interestRateType 为 DAY 时按日计息
 */
public class IouCashLoanProduct {
    public String productId;
    public String productNameDesc;
    public String couponNo;
    public String couponName;
    public String interestRateType;
    public String interestRateDesc;
    public String originalInterestRate;
    public String feeObject;
    public int term;
    public String repayDayDesc;
}
