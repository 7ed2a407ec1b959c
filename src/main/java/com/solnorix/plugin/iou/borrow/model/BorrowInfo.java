/*
 * Accumulates the state of one borrow request as the user picks a term, an account and a bank
 * card, so later steps can read it through getters. Values arrive in groups: applyTerm copies
 * product fields from a Term, applyAccount copies credit limits and phone from an Account, and
 * applyBankcard copies card fields from a Bankcard or clears them on null. Amount, use way and
 * code are set one at a time. clearSelectedProduct resets the product and card groups together but
 * keeps the amount, mobile, limits, use way and code.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BorrowInfo implements Serializable {
    /**
     * Set once in the constructor and has no setter, so a different account type needs a new
     * instance.
     */
    private final String mAccountType;
    
    private String mFunderId;
    private String mProductId;
    private String mProductCode;
    private String mBusinessCode;
    private String mUseWay;
    /**
     * Stored as given by setAmount; nothing here checks it against mMinCredit or mMaxCredit.
     */
    private double mAmount;
    private String mMobile;
    private String mCouponNo;
    private String mActivityNo;

    private double mMinCredit;
    private double mMaxCredit;

    private String mBankNo;
    private String mBankName;
    private String mEncryptionBankNo;

    private String mCode;

    public BorrowInfo(String accountType) {
        mAccountType = accountType;
    }

    public String getBankNo() {
        return mBankNo;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public String getCouponNo() {
        return mCouponNo;
    }

    public String getFunderId() {
        return mFunderId;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getBusinessCode() {
        return mBusinessCode;
    }

    public String getUseWay() {
        return mUseWay;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getActivityNo() {
        return mActivityNo;
    }

    public String getEncryptionBankNo() {
        return mEncryptionBankNo;
    }

    public double getMaxCredit() {
        return mMaxCredit;
    }

    public double getMinCredit() {
        return mMinCredit;
    }

    public String getCode() {
        return mCode;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setUseWay(String useWay) {
        mUseWay = useWay;
    }

    /**
     * Overwrites all six product fields from the term, nulls included, and leaves the card fields
     * alone; a null term throws NullPointerException.
     */
    public void applyTerm(Term term) {
        mFunderId = term.funderId;
        mProductCode = term.productCode;
        mBusinessCode = term.businessCode;
        mCouponNo = term.couponNo;
        mActivityNo = term.activityNo;
        mProductId = term.productId;
    }

    /**
     * Copies only the limits and phone; the account's maxCreditLimitText and defaultCheck are not
     * kept, and a null account throws.
     */
    public void applyAccount(Account account) {
        mMaxCredit = account.maxCreditLimit;
        mMinCredit = account.minCreditLimit;
        mMobile = account.phone;
    }

    /**
     * Passing null deselects the card by clearing all three card fields, after which
     * hasEncryptionBankNo returns false.
     */
    public void applyBankcard(Bankcard bankcard) {
        if (bankcard == null) {
            mBankNo = null;
            mBankName = null;
            mEncryptionBankNo = null;
        } else {
            // getBankNo returns this masked form, not a full card number.
            mBankNo = bankcard.bankAccountNumMask;
            mBankName = bankcard.bankName;
            mEncryptionBankNo = bankcard.encryptionBankNo;
        }
    }

    /**
     * Clears exactly the fields applyTerm and applyBankcard set, so afterwards both hasFunderId
     * and hasEncryptionBankNo return false.
     */
    public void clearSelectedProduct() {
        mFunderId = null;
        mProductCode = null;
        mBusinessCode = null;
        mCouponNo = null;
        mActivityNo = null;
        mProductId = null;
        mBankNo = null;
        mBankName = null;
        mEncryptionBankNo = null;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a card whose encrypted number is empty counts
     * as no card.
     */
    public boolean hasEncryptionBankNo() {
        return !TextUtils.isEmpty(mEncryptionBankNo);
    }

    /**
     * Same null-or-empty test as hasEncryptionBankNo, applied to the funder id set by applyTerm.
     */
    public boolean hasFunderId() {
        return !TextUtils.isEmpty(mFunderId);
    }
}
