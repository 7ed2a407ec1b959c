/*
 * The loaded withdrawal detail: the total, the payout cards, the phone, and one InsuranceBill per
 * pledged policy. WithdrawActivity shows the total, enables confirm when the total is above zero,
 * and lists the bills.
 */
package com.solnorix.plugin.iou.insurance.withdraw.model;

import com.solnorix.plugin.iou.entity.CashLoanBankCard;

import java.util.List;

/**
 * What can be withdrawn: the pledged policies, their total, the payout cards and the phone the
 * code goes to.
 */
public class DrawingsDetail {
    public List<CashLoanBankCard> bankCardInfos;
    public String phone;
    public double amount;
    public List<InsuranceBill> insuranceBillInfo;

    /**
     * One pledged policy and the plan chosen for it.
     */
    public static class InsuranceBill {
        /**
         * term is the term shown on the row. terms holds the choices the picker offers, and the
         * picked value goes back to the presenter by its index in this list.
         */
        public int term;
        public List<Integer> terms;
        public String insuranceBillNum;
        public double principal;
        public double totalRepayAmount;
        public double totalPrincipal;
        public double totalInterest;
        public String billStartRepayDate;
        public List<TentativeCalcResult.RepayPlan> repayList;
    }
}
