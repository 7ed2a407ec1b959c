/*
 * Holder of the all-bills summary; amount is kept as text, so no arithmetic or formatting happens
 * here, and fields are public as well as exposed by getters.
 */
package com.solnorix.plugin.iou.entity;

public class AllRepaymentBillInfo {
    public String title;
    public String amount;
    public String buttonText;
    public boolean repayable;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isRepayable() {
        return repayable;
    }
}
