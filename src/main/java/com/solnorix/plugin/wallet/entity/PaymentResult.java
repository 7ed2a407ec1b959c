/*
 * Serializable. actionData and remoteOriData are plain strings, and Extension carries several ids
 * plus the coupon amount, which is also a string.
 */
package com.solnorix.plugin.wallet.entity;

import java.io.Serializable;

/**
 * Answer to a submit: what to do next (actionType) and its data.
 */
public class PaymentResult implements Serializable {
    public String actionType;
    public String actionData;
    public String resultMessage;
    public String noPwdPayVoucherid;
    public String testBankAction;
    public String remoteOriData;
    public Extension extension;

    public String getRemoteOriData() {
        return remoteOriData;
    }

    public static class Extension implements Serializable {
        public String instOrderNo;
        public String couponAmount;
        public String bankCardId;
        public String mainPartnerId;
    }
}
