package com.solnorix.plugin.iou.insurance.withdraw.model;

import java.util.List;

/**
 * The repayment plan worked out for an amount and a term.
 */
public class TentativeCalcResult {
    /**
     * The plan's instalments and totals. The same shape appears in DrawingsDetail.InsuranceBill,
     * whose repayList uses RepayPlan.
     */
    public List<RepayPlan> repayList;
    public double totalRepayAmount;
    public double totalPrincipal;
    public double totalInterest;

    /**
     * One instalment of a plan.
     */
    public static class RepayPlan {
        public String repayDate;
        public double principal;
        public double interest;
    }
}
