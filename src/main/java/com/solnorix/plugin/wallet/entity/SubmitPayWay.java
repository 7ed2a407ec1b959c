/*
 * Serializable pay way prepared for a submit. The PayWay constructor copies code, title and
 * balanceCombination and sets needPwd from the type. The password and fingerprint fields are
 * filled in later, through setPassword or directly.
 */
package com.solnorix.plugin.wallet.entity;

import com.solnorix.plugin.wallet.type.PayWayType;

import java.io.Serializable;

/**
 * The pay way the user confirmed, with its password or fingerprint voucher.
 */
public class SubmitPayWay implements Serializable {
    public String payWayCode;
    public String title;
    public boolean needPwd;
    public String password;
    public String fingerprintVoucherId;
    public boolean isFingerprint;
    public boolean balanceCombination;
    public String disablePayChannels;
    public SubmitProperty properties;

    public SubmitPayWay() {
    }

    /**
     * Balance and card pay ways ask for the pay password; third-party apps and coupons do not.
     */
    public SubmitPayWay(PayWay payWay) {
        payWayCode = payWay.payWayCode;
        title = payWay.title;
        balanceCombination = payWay.balanceCombination;
        // Example: a BANKCARD_QPAY way gives needPwd true. Any type not listed falls to default
        // and gives false.
        switch (payWay.getType()) {
            case BALANCE:
            case SPECIAL_BALANCE_OIL:
            case SPECIAL_BALANCE_ETC:
            case BANKCARD_QPAY:
            case BANKCARD_LOCAL:
            case PAYECO:
            case BAITIAO:
                needPwd = true;
                break;
            default:
                needPwd = false;
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Parses payWayCode on each call; the result is not cached.
     */
    public PayWayType getPayWayType() {
        return PayWayType.parse(payWayCode);
    }
}
