// Stand-in for the wallet and loan backend: the cashier's order, its pay ways, and its status.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers the cashier stub. applyPayV2 finds a waiting order by voucherId or outerTradeNo and
 * lists its pay ways: the best usable carried coupon, the balance (enabled only if it covers the
 * rest), saved own cards as options of one card way, WeChat with a fee of 0.6% of the rest (for
 * 100.00 the fee is round(60)/100 = 0.60), the IOU offer and fixed app ways. tradeQueryV2 reports
 * an order's status. A recharge creates an order that its bank form page marks paid on a POST,
 * raising the balance and writing a bill.
 */
final class PayEndpoints implements StubServer.Endpoints {
    @Override
    public void register(StubServer r) {
        // PaymentOrderTask (encrypted) asks for this
        r.on("/my/applyPayV2.htm", PayEndpoints::applyPay);
        r.on("/my/tradeQueryV2.htm", req -> new JSONObject().put("status", order(req, req.required("tradeVoucherNo")).status));
        // a recharge: a new order of the amount, paid on the bank's form page
        r.on("/my/applyPayOnlineBank.htm", req -> {
            double amount = req.doubleParam("amount", 0);
            if (amount <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "amount must be positive");
            }
            ServerState state = req.state();
            ServerState.Order order = new ServerState.Order();
            order.tradeVoucherNo = state.newId("T");
            order.amount = amount;
            order.description = "Recharge";
            order.businessType = "RECHARGE";
            order.payWay = "MOBILE_BANK";
            order.time = System.currentTimeMillis();
            state.orders.add(order);
            return new JSONObject().put("tradeVoucherNo", order.tradeVoucherNo).put("bankFormUrl",
                    "http://" + req.headers.get("host") + "/static/bank-form.html?tradeVoucherNo=" + order.tradeVoucherNo);
        });
        // the bank's form page of a recharge; its submit (a form POST) pays it: the balance rises, a bill is written
        r.open("/static/bank-form.html", req -> {
            ServerState state = req.state();
            ServerState.Order order = order(req, req.required("tradeVoucherNo"));
            if (!"RECHARGE".equals(order.businessType) || !"WAIT_PAY".equals(order.status)) {
                throw new ApiError(ApiError.BAD_REQUEST, "no recharge waits for this order");
            }
            if (!"POST".equals(req.method)) {
                return new StubServer.Page(String.format("<html><head><title>Online bank</title></head><body>"
                        + "<p>Recharge %s: %.2f</p><form method=\"post\" action=\"/static/bank-form.html\">"
                        + "<input type=\"hidden\" name=\"tradeVoucherNo\" value=\"%1$s\">"
                        + "<label>Card number <input name=\"cardNo\"></label><button type=\"submit\">Pay</button>"
                        + "</form></body></html>", order.tradeVoucherNo, order.amount));
            }
            WalletEndpoints.bankOf(state, req.required("cardNo"));
            order.status = "SUCCESS";
            state.user.balance += order.amount;
            state.bills.add(new ServerState.Bill(state.newId("bill-"), "Recharge", "RECHARGE", order.tradeVoucherNo,
                    order.amount, state.user.balance, System.currentTimeMillis()));
            return new StubServer.Page(String.format("<html><body><p>Paid %.2f. Return to the app.</p></body></html>", order.amount));
        });
    }

    static ServerState.Order order(Request req, String tradeVoucherNo) throws ApiError {
        ServerState.Order order = req.state().order(tradeVoucherNo);
        if (order == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no order " + tradeVoucherNo);
        }
        return order;
    }

    /** The order of voucherId or outerTradeNo, with the pay ways the user's balance, cards and coupons allow. */
    private static Object applyPay(Request req) throws Exception {
        ServerState state = req.state();
        ServerState.Order order = null;
        for (ServerState.Order o : state.orders) {
            if ((o.voucherId != null && o.voucherId.equals(req.param("voucherId")))
                    || (o.outerTradeNo != null && o.outerTradeNo.equals(req.param("outerTradeNo")))) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no order for this voucher");
        }
        if (!"WAIT_PAY".equals(order.status)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the order is " + order.status);
        }
        JSONArray items = new JSONArray();
        // the coupon the cashier takes of those the request carries (the first, or a larger one within the
        // amount), when the server holds it usable
        ServerState.Coupon best = null;
        JSONArray carried = req.param("coupons") == null ? new JSONArray() : new JSONArray(req.param("coupons"));
        for (int i = 0; i < carried.length(); i++) {
            for (ServerState.Coupon c : state.coupons) {
                if (c.id.equals(carried.getJSONObject(i).optString("couponNo")) && c.status == 0
                        && c.expireTime > System.currentTimeMillis()
                        && (best == null || (c.amount <= order.amount && c.amount > best.amount))) {
                    best = c;
                }
            }
        }
        double toPay = Math.max(0, order.amount - (best == null ? 0 : best.amount));
        if (best != null) {
            items.put(payWay("COUPON", best.name, true, new JSONObject().put("couponId", best.id).put("couponPrice", best.amount)));
        }
        ServerState.User user = state.user;
        items.put(payWay("BALANCE", "Balance", user.balance >= toPay, new JSONObject().put("balance", user.balance))
                .put("description", user.balance >= toPay ? null : "the balance is not enough"));
        // the saved cards are the options of one card pay way (none: the cashier adds a new card)
        JSONArray options = new JSONArray();
        for (ServerState.Card c : state.cards) {
            if (c.own) {
                options.put(new JSONObject().put("title", c.bankName + " (" + c.cardNo.substring(c.cardNo.length() - 4) + ")")
                        .put("properties", new JSONObject().put("bankcardId", c.id).put("cardNo", c.mask())
                                .put("bankCardMobile", c.mobile).put("cardType", c.cardType).put("bankName", c.bankName)
                                .put("bankCode", c.bankCode)));
            }
        }
        items.put(payWay("BANKCARD_QPAY", "Bank card", true, new JSONObject()).put("showOptions", true).put("options", options));
        double fee = fee("WEIXIN", toPay);
        items.put(payWay("WEIXIN", "WeChat Pay", true, new JSONObject()).put("fee", fee).put("serviceChargeTag", new JSONObject()
                .put("title", String.format("Fee %.2f", fee)).put("style", 0).put("content", "WeChat Pay charges 0.6% of the amount")));
        IouPayEndpoints.offer(state, toPay, items, options);
        String[][] apps = {{"ALIPAY", "Alipay"}, {"UNIONPAY", "UnionPay"}, {"MOBILE_BANK", "CCB mobile banking"},
                {"NJABCAPPPAY", "ABC mobile banking"}};
        for (String[] app : apps) {
            items.put(payWay(app[0], app[1], true, new JSONObject()));
        }
        JSONObject extension = req.param("extension") == null ? new JSONObject() : new JSONObject(req.param("extension"));
        JSONObject tradeInfo = new JSONObject().put("tradeVoucherNo", order.tradeVoucherNo)
                .put("price", new JSONObject().put("amount", order.amount)).put("description", order.description)
                .put("businessType", order.businessType).put("source", req.param("source"))
                .put("tradeInfoMinis", new JSONArray()).put("marketingCampaign", new JSONArray());
        JSONObject submitInfo = new JSONObject().put("frontMode", extension.optBoolean("frontMode"))
                .put("selectedCouponId", best == null ? null : best.id)
                .put("baitiaoGuide", new JSONObject().put("canEnter", IouPayEndpoints.firstPay(state)));
        return new JSONObject().put("frontCalFee", false).put("tradeInfo", tradeInfo).put("submitInfo", submitInfo)
                .put("payWayList", new JSONObject().put("items", items).put("noPwdPayItems", new JSONArray()));
    }

    /** The fee of a pay way for the amount: the pay app's 0.6%, nothing for the wallet's own ways. */
    static double fee(String payWay, double amount) {
        return "WEIXIN".equals(payWay) ? Math.round(amount * 0.6) / 100.0 : 0;
    }

    private static JSONObject payWay(String code, String title, boolean enable, JSONObject properties) throws Exception {
        return new JSONObject().put("payWayCode", code).put("title", title).put("enable", enable).put("fee", 0)
                .put("properties", properties);
    }
}
