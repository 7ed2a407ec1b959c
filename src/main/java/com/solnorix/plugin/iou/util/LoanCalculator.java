/*
 * Estimates loan costs from a double amount and string rates: interest is amount × rate × term,
 * the handling fee is amount × fee, and each result is rounded half-up to two decimals. A rate
 * that is null or not a number counts as 0. calcDayRatePayment sums principal, interest and fee,
 * while the discount helpers return null when the original rate saves nothing.
 */
package com.solnorix.plugin.iou.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 借款费用试算。rate 为每期利率（按日计息时为日利率），fee 为按借款金额收取的手续费率，均为小数；
 * term 为期数（按日计息时为天数）
 */
public final class LoanCalculator {
    private LoanCalculator() {
    }

    /**
     * 按日计息的到期应还：本金 + 利息 + 手续费
     */
    public static double calcDayRatePayment(double amount, String rate, String fee, int term) {
        // Example: amount 1000, rate "0.0005", fee "0.01", term 30 gives interest 15.00 and fee
        // 10.00, so the result is 1025.00; both parts are rounded before the sum is rounded again.
        return round(amount + calcInterest(amount, rate, fee, term) + calcHandlingFee(amount, rate, fee, term));
    }

    /**
     * 按日计息比原利率少付的利息，没有优惠时为 null
     */
    public static BigDecimal calcDayRateDiscount(double amount, String rate, String originalRate, String fee, int term) {
        return calcDiscount(amount, rate, originalRate, fee, term);
    }

    public static double calcHandlingFee(double amount, String rate, String fee, int term) {
        // rate and term play no part; the fee is a flat share of the amount, for example 1000 ×
        // 0.01 = 10.00.
        return round(amount * parse(fee));
    }

    /**
     * 比原利率少付的利息，没有优惠时为 null
     */
    public static BigDecimal calcDiscount(double amount, String rate, String originalRate, String fee, int term) {
        // Example: amount 1000, originalRate "0.0006", rate "0.0005", term 30 saves about 3, which
        // is scaled to 3.00; a zero or negative saving returns null.
        double saved = amount * (parse(originalRate) - parse(rate)) * term;
        return saved > 0 ? BigDecimal.valueOf(saved).setScale(2, RoundingMode.HALF_UP) : null;
    }

    public static double calcInterest(double amount, String rate, String fee, int term) {
        return round(amount * parse(rate) * term);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
