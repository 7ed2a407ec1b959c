/*
 * Plain holder of the repayment home page's texts: titles and tips for the current bill, other
 * repayment and all bills, plus the record label and the help label with its URL. Fields are
 * public and, with one exception, also exposed by getters.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 司机还款首页；billDate 为本期账单月份 yyyy-MM
 */
public class DriverRepaymentInfo {
    /**
     * The only field without a getter, so it is read through the public field.
     */
    public String billDate;
    public String billTitle;
    public String billTips;
    public String otherRepayTitle;
    public String otherRepayTips;
    public String allBillTitle;
    public String allBillTips;
    public String repayRecordText;
    public String commonProblemText;
    public String commonProblemUrl;

    public String getBillTitle() {
        return billTitle;
    }

    public String getBillTips() {
        return billTips;
    }

    public String getOtherRepayTitle() {
        return otherRepayTitle;
    }

    public String getOtherRepayTips() {
        return otherRepayTips;
    }

    public String getAllBillTitle() {
        return allBillTitle;
    }

    public String getAllBillTips() {
        return allBillTips;
    }

    public String getRepayRecordText() {
        return repayRecordText;
    }

    public String getCommonProblemText() {
        return commonProblemText;
    }

    public String getCommonProblemUrl() {
        return commonProblemUrl;
    }
}
