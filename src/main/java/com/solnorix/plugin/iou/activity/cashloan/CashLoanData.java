/*
 * Plain holder that the cash-loan steps share through CashLoanActivity: each step writes its
 * choice and later steps read it. No field is set at construction.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import com.solnorix.plugin.iou.entity.IouCashLoanProduct;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;

/**
 * 现金贷申请过程中各步骤共用的数据：状态与额度、借款方式、金额与用途
 */
public class CashLoanData {
    private IouCashLoanStatus loanStatus;
    private IouCashLoanProduct product;
    private double loanAmount;
    private String loanUsage;

    public IouCashLoanStatus getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(IouCashLoanStatus loanStatus) {
        this.loanStatus = loanStatus;
    }

    /**
     * Reads from the stored status, so setLoanStatus must be called first; the same holds for
     * getMinAmount.
     */
    public double getMaxAmount() {
        return loanStatus.maxAmount;
    }

    public double getMinAmount() {
        return loanStatus.minAmount;
    }

    public IouCashLoanProduct getSelectedProduct() {
        return product;
    }

    public void setSelectedProduct(IouCashLoanProduct product) {
        this.product = product;
    }

    /**
     * Returns the same field as getSelectedProduct.
     */
    public IouCashLoanProduct getProduct() {
        return product;
    }

    public void setAmountAndUseWay(double amount, String usage) {
        this.loanAmount = amount;
        this.loanUsage = usage;
    }

    /**
     * Zero until setAmountAndUseWay is called.
     */
    public double getLoanAmount() {
        return loanAmount;
    }

    public String getLoanUsage() {
        return loanUsage;
    }
}
