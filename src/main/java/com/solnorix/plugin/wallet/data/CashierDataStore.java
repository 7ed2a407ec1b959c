/*
 * Adapts PaymentCache to the getter names the submit engine expects. Each call to get makes a new
 * wrapper around whatever PaymentCache.getInstance returns. The wrapper holds no state of its own,
 * so every getter reads the cache live. Some getters return fixed answers instead of reading the
 * cache.
 */
package com.solnorix.plugin.wallet.data;

import android.content.Context;

import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.storage.PaymentCache;

/**
 * The cashier's order data as the submit engine reads it: a view of the running payment in
 * PaymentCache (one store, two sets of names).
 */
public final class CashierDataStore {
    private final PaymentCache cache;

    private CashierDataStore(Context context) {
        cache = PaymentCache.getInstance(context);
    }

    public static CashierDataStore get(Context context) {
        return new CashierDataStore(context);
    }

    public static CashierDataStore getInstance(Context context) {
        return get(context);
    }

    public SubmitInfo getSubmitInfo() {
        return cache.getSubmitInfo();
    }

    /**
     * A coupon counts only when coupons are enabled and a coupon is selected. getCouponNo and
     * getCouponAmount both depend on this check.
     */
    public boolean hasCoupon() {
        return cache.isCouponEnabled() && cache.getSelectedCoupon() != null;
    }

    public Coupon getCoupon() {
        return cache.getSelectedCoupon();
    }

    public String getCouponNo() {
        return hasCoupon() ? cache.getSelectedCoupon().couponId : null;
    }

    public double getCouponAmount() {
        // The discount is capped at the order amount: a 20 coupon on a 15 order gives 15. With no
        // coupon the amount is 0.
        return hasCoupon() ? Math.min(cache.getSelectedCoupon().price, cache.getOrderAmount()) : 0;
    }

    public String getCouponType() {
        return "COUPON";
    }

    public String getBusinessParam() {
        // Always returns null, as getExtraParam and getPartnerId also do.
        return null;
    }

    public boolean isShowErrorToast() {
        return true;
    }

    public String getOuterTradeNo() {
        return cache.getOutOrderNo();
    }

    public String getMemberVoucherId() {
        return cache.getVoucherId();
    }

    public String getTradeVoucherNo() {
        return cache.getVoucherNo();
    }

    public String getTradeInfo() {
        return cache.getBuzNo();
    }

    public String getExtraParam() {
        return null;
    }

    public String getOrderId() {
        // Reads the same voucher number as getTradeVoucherNo. In the same way, getOrderType reads
        // the same buzNo as getTradeInfo.
        return cache.getVoucherNo();
    }

    public String getOrderType() {
        return cache.getBuzNo();
    }

    public double getPayAmount() {
        // Returns the amount still left to pay, not the order total. getBalance returns this same
        // value.
        return cache.getRemainingAmount();
    }

    public double getBalance() {
        return getPayAmount();
    }

    public String getPartnerId() {
        return null;
    }

    public boolean isDebitCardPayEnabled() {
        return cache.isDcEnabled();
    }

    public boolean isCreditCardPayEnabled() {
        return cache.isCcEnabled();
    }
}
