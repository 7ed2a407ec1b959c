/*
 * One repayment-term option for a loan: its term count, the product, business, funder, coupon,
 * activity and product-id values that BorrowInfo.applyTerm copies, repayment figures and texts
 * kept as strings, and its coupons.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class Term {
    public int term;
    public String productCode;
    public String businessCode;
    public String funderId;
    public String couponNo; // 当前的优惠券号。

    //总还款金额
    public String perRepayTotalAmount;
    public String perRepayAmount;
    public String perRepayInterest;
    public String perRepayInterestText;
    public String serviceFeeText;
    public String bottomText;
    public String activityNo;
    public String actImgUrl;
    public String productName;

    public List<TermCoupon> coupons;
    public String productId;
}
