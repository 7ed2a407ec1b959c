/*
 * Serializable, so a card can travel as an Intent extra; fields are public and also exposed
 * through getters.
 */
package com.solnorix.plugin.iou.driverloan.confirm.model;

import java.io.Serializable;

/**
 * A card the driver loan can be paid out to.
 */
public class BankCard implements Serializable {
    public String encryptionBankNo;
    public String bankName;
    public String bankAccountNumMask;
    public String bankLogoUrl;

    public String getEncryptionBankNo() {
        return encryptionBankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    /**
     * Returns the masked number field; this class holds no unmasked card number.
     */
    public String getCardNumber() {
        return bankAccountNumMask;
    }
}
