/*
 * Serializable, so the same data can be carried in an Intent or Bundle from step to step. Every
 * field is public and starts null or false, so a later step must check what an earlier step has
 * actually filled. isForPay only reads the forPay flag.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

/**
 * The card being added, shared by the steps of the new-card flow (card number, card info, SMS
 * signing). The card check answers the bank fields in the same shape.
 */
public class NewOption implements Serializable {
    /** JSON of the card types each pay way accepts, e.g. {"BANKCARD_QPAY":"all"}. */
    public String onlySupportCardV2;
    public String bizType;
    public boolean forPay;
    public String bankCardNo;
    public String bankLogoUrl;
    public String cardType;
    public String bankCode;
    public String bankName;
    public String cardHolderName;
    public String idNo;
    public String phoneNumber;
    public String authOrderNo;
    public String identifyCode;
    public String ticket;
    public String mTradeVoucherNo;
    public String cardId;
    public String verifyCode;
    public String authType;
    public String authData;

    public boolean isForPay() {
        return forPay;
    }
}
