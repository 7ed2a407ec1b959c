/*
 * The cash-loan application status, the amount range the user may borrow, and the identity,
 * bank-card and contract data already on file.
 */
package com.solnorix.plugin.iou.entity;

/**
 * 现金贷申请状态：0 新用户，1/5 资料已全，2 老用户，7 需重拍身份证
 */
public class IouCashLoanStatus {
    public int status;
    public double maxAmount;
    public double minAmount;
    public String resultDesc;
    public String idCardFrontUrl;
    public String idCardBackUrl;
    public String phone;
    public String idCardNo;
    public String userName;
    public String bankCardNo;
    public String bankName;
    public String contractUrl;
}
