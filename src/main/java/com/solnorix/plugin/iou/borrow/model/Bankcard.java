/*
 * Describes one bank card for display, with a logo, masked and encrypted card numbers.
 */
package com.solnorix.plugin.iou.borrow.model;

import android.support.annotation.Keep;

@Keep
public class Bankcard {
    public String bankLogoUrl;
    public String bankAccountNumMask;
    public String bankName;
    public String encryptionBankNo;
}
