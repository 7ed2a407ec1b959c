/*
 * Serializable card record passed between pages as an intent extra; it carries display fields plus
 * the encrypted card number.
 */
package com.solnorix.plugin.iou.oc.bankcard.model;

import java.io.Serializable;

/**
 * 四要素银行卡
 */
public class BankcardItem implements Serializable {
    public String bankName;
    public String bankLogoUrl;
    public String bankAccountNumMask;
    public String encryptionBankNo;
    public String phone;
}
