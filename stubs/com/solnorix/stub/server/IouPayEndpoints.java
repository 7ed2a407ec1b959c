// Stand-in for the wallet and loan backend: the cashier's IOU (BAITIAO) pay way and the balance + card combination.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class IouPayEndpoints {
    /** Loans of IOU payments carry this id prefix (the others are cash loans). */
    private static final String IOU_PAY = "IOU-";
    /** What an imprest account opened from the cashier may pay. */
    private static final double IMPREST_CREDIT = 5000;

    private IouPayEndpoints() {
    }

    private static double available(IouState iou) {
        return Math.round((iou.creditLimit - iou.owed(Long.MAX_VALUE / 2)) * 100) / 100.0;
    }

    /** An opened credit line never used to pay yet: its first pay, with the IOU guide. */
    static boolean firstPay(ServerState state) {
        IouState iou = IouState.of(state);
        if (!"OPENED".equals(iou.iouStatus)) {
            return false;
        }
        for (IouState.Loan loan : iou.loans) {
            if (loan.id.startsWith(IOU_PAY)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds to the order's pay ways: the balance + card combination (on the card pay way, when the balance is short of
     * toPay), and the IOU credit line when it is open (recommended, so listed first, once it has paid before); without
     * it and without an imprest account, the IOU pay way leads to opening the imprest account first.
     */
    static void offer(ServerState state, double toPay, JSONArray items, JSONArray cardOptions) throws Exception {
        double balance = state.user.balance;
        for (int i = 0; i < items.length() && balance > 0 && balance < toPay && cardOptions.length() > 0; i++) {
            if ("BANKCARD_QPAY".equals(items.getJSONObject(i).getString("payWayCode"))) {
                items.getJSONObject(i).put("balanceCombination", true).put("description",
                        String.format("%.2f from the balance, %.2f from the card", balance, toPay - balance));
            }
        }
        IouState iou = IouState.of(state);
        if (!"OPENED".equals(iou.iouStatus)) {
            if (CashierEndpoints.imprest(state) == null) {
                items.put(new JSONObject().put("payWayCode", "BAITIAO").put("title", "IOU credit").put("enable", true)
                        .put("fee", 0).put("forwardAddress", "wlqq://activity/loan_imprest_open?source=cashier")
                        .put("properties", new JSONObject().put("balance", IMPREST_CREDIT).put("firstPay", false)));
            }
            return;
        }
        boolean first = firstPay(state);
        JSONObject baitiao = new JSONObject().put("payWayCode", "BAITIAO").put("title", "IOU credit")
                .put("description", String.format("available %.2f, 3 installments", available(iou)))
                .put("enable", true).put("fee", 0).put("recommend", !first).put("showRecommendTag", !first)
                .put("properties", new JSONObject().put("balance", available(iou)).put("firstPay", first)
                        .put("baitiaoProductId", "iou-3m").put("productCode", "IOU3").put("installment", "3"));
        int at = first ? items.length() : 0;
        for (int i = items.length(); i > at; i--) {
            items.put(i, items.get(i - 1));
        }
        items.put(at, baitiao);
    }

    /**
     * Pays amount from the IOU credit line: a loan of the product's installments, the first due in 30 days; with the
     * product of an imprest account (iouProductId), from that account.
     */
    static void pay(ServerState state, ServerState.Order order, JSONObject props, double amount) throws ApiError {
        if (!props.isNull("iouProductId")) {
            ServerState.Loan imprest = CashierEndpoints.imprest(state);
            if (imprest == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "the IOU account is not open");
            }
            if (imprest.amount + amount > IMPREST_CREDIT) {
                throw new ApiError("3003", "the IOU credit line is not enough");
            }
            imprest.amount += amount;
            return;
        }
        IouState iou = IouState.of(state);
        if (!"OPENED".equals(iou.iouStatus)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the IOU credit line is not open");
        }
        if (available(iou) < amount) {
            throw new ApiError("3003", "the IOU credit line is not enough");
        }
        String installment = props.optString("installment", "");
        iou.addLoan(IOU_PAY + order.tradeVoucherNo, amount, installment.matches("\\d+") ? Integer.parseInt(installment) : 1,
                30, order.description);
    }
}
