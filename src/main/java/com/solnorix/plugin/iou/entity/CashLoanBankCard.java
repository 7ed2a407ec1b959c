package com.solnorix.plugin.iou.entity;

import com.solnorix.plugin.iou.borrow.model.Bankcard;

import java.io.Serializable;

/**
 * A bank card the loan can be paid out to: the borrow page's Bankcard (bankName, bankLogoUrl, the masked
 * bankAccountNumMask and the encryptionBankNo that requests send and that tells two cards apart).
 */
public class CashLoanBankCard extends Bankcard implements Serializable {
}
