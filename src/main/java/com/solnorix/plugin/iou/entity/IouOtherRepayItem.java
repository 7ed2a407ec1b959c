/*
 * One repayment made some other way. The getters cover every field except loanProjNo, which can
 * only be read directly because it is public.
 */
package com.solnorix.plugin.iou.entity;

public class IouOtherRepayItem {
    public String loanProjNo;
    public String amount;
    public String repayNo;
    public String repayType;
    public String desc;
    public String time;

    /**
     * The getters return the public fields unchanged; reading a field directly gives the same
     * value.
     */
    public String getAmount() {
        return amount;
    }

    public String getRepayNo() {
        return repayNo;
    }

    public String getRepayType() {
        return repayType;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
