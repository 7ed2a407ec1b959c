/*
 * Wraps an order status string from the server. isSuccess and isFail both false means the order is
 * still pending.
 */
package com.solnorix.plugin.wallet.type;

/**
 * Order status from /my/tradeQueryV2.htm: SUCCESS, FAIL or a pending status such as WAIT_PAY.
 */
public class WalletOrderStatus {
    /**
     * A shared instance; its public fields can be changed by any holder.
     */
    public static final WalletOrderStatus WAIT_PAY = new WalletOrderStatus("WAIT_PAY", null);

    public String status;
    public String errorMessage;

    public WalletOrderStatus(String status, String errorMessage) {
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public static WalletOrderStatus valueOf(String status) {
        // Rejects null and "" with IllegalArgumentException. Any other text is accepted as is,
        // without checking it against known statuses.
        if (status == null || status.isEmpty()) {
            throw new IllegalArgumentException("no status");
        }
        return new WalletOrderStatus(status, null);
    }

    public boolean isSuccess() {
        return "SUCCESS".equals(status);
    }

    public boolean isFail() {
        // CLOSED counts as a failure as well as FAIL. Both checks are exact and case-sensitive.
        return "FAIL".equals(status) || "CLOSED".equals(status);
    }
}
