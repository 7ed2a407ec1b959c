package com.solnorix.plugin.iou.driverloan.auth.fourelements;

/**
 * The loan account the four elements already belong to (the imprest one, read from the error
 * message of the check).
 */
public class SyncLoanInfo extends com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.SyncLoanInfo {
}
