/*
 * An existing loan account to sync instead of opening a new one, or its error message.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest.model;

/**
 * The user has a loan account already: it can be joined (synced) instead of opening a new one.
 */
public class SyncLoanInfo {
    public String appAccountId;
    public String errorMsg;
}
