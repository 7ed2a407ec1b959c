// Stand-in for the wallet and loan backend: the cashier's submit, card signing by SMS, the reserved mobile, the imprest account.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class CashierEndpoints implements StubServer.Endpoints {
    /** Per server state: auth order -> card it signs (confirmed ones in signed), and mobile changes asked. */
    private static final Map<ServerState, Signing> SIGNING = new WeakHashMap<>();
    /** Per server state: pay app payments handed out (instOrderNo -> paying the order), paid when the app reports success. */
    private static final Map<ServerState, Map<String, Runnable>> APP_PAYS = new WeakHashMap<>();
    /** Card payments from this amount on need an SMS code. */
    private static final double SMS_AMOUNT = 500;

    private static final class Signing {
        final Map<String, String> orders = new HashMap<>();
        final Map<String, String> signed = new HashMap<>();
        final Map<String, String> newMobiles = new HashMap<>();
    }

    private static Signing signing(ServerState state) {
        return SIGNING.computeIfAbsent(state, s -> new Signing());
    }

    @Override
    public void register(StubServer r) {
        r.on("/my/submitPay.htm", CashierEndpoints::submit);
        // the pay app reports a payment the user made in it (the billing service's notification)
        r.open("/payapp/notify.htm", req -> {
            Runnable pay = APP_PAYS.computeIfAbsent(req.state(), s -> new HashMap<>()).remove(req.required("instOrderNo"));
            if (pay == null || !"success".equals(req.param("result"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such payment waits");
            }
            pay.run();
            return null;
        });
        r.on("/my/authSmsCode.htm", req -> {
            ServerState.User user = req.state().user;
            authOrderCard(req.state(), req.required("authOrderNo"));
            WalletEndpoints.sendSms(user, user.smsMobile != null ? user.smsMobile : user.mobile);
            return null;
        });
        r.on("/my/paySmsCode.htm", req -> { // again to the mobile of the paying card
            ServerState.Card card = req.state().card(signing(req.state()).orders.get(req.required("authOrderNo")));
            if (card == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such auth order");
            }
            WalletEndpoints.sendSms(req.state().user, card.mobile);
            return null;
        });
        // the SMS code confirms the sign order of a card: the resubmit then carries it as authOrderNo
        r.on("/my/confirmAuth.htm", req -> {
            String cardId = authOrderCard(req.state(), req.required("authOrderNo"));
            if (!cardId.equals(req.required("bankCardId"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the auth order is for another card");
            }
            WalletEndpoints.checkSms(req.state().user, req.required("identifyCode"));
            signing(req.state()).signed.put(req.param("authOrderNo"), cardId);
            return null;
        });
        r.on("/my/agreements.htm", req -> new JSONObject().put("agreements", new JSONArray().put(new JSONObject()
                .put("text", "Agreement of " + req.required("scene"))
                .put("url", "http://" + req.headers.get("host") + "/static/agreement/" + req.param("scene") + ".html"))));
        // a new reserved mobile for a card: an SMS to it, confirmed by /my/mobileAuth.htm
        r.on("/my/modifyCardMobileAuth.htm", req -> {
            ServerState state = req.state();
            ServerState.Card card = card(state, req.required("bankCardId"));
            String mobile = req.decrypted("cardMobile");
            String authOrderNo = state.newId("auth-");
            signing(state).orders.put(authOrderNo, card.id);
            signing(state).newMobiles.put(authOrderNo, mobile);
            WalletEndpoints.sendSms(state.user, mobile);
            return new JSONObject().put("authOrderNo", authOrderNo).put("authData", "mobile:" + mobile.substring(mobile.length() - 4));
        });
        r.on("/my/mobileAuth.htm", req -> {
            ServerState state = req.state();
            String authOrderNo = req.required("authOrderNo");
            Signing signing = signing(state);
            if (!signing.newMobiles.containsKey(authOrderNo)) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such auth order");
            }
            WalletEndpoints.checkSms(state.user, req.required("identifyCode"));
            String cardId = signing.orders.get(authOrderNo);
            state.card(cardId).mobile = signing.newMobiles.remove(authOrderNo);
            if ("true".equals(req.param("signChannelContract"))) {
                signing.signed.put(authOrderNo, cardId);
            }
            return null;
        });
        r.on("/my/modifyCardMobile.htm", req -> {
            card(req.state(), req.required("bankCardId")).mobile = req.decrypted("cardMobile");
            return null;
        });
        r.on("/my/wxMiniProgramToken.htm", req -> new JSONObject().put("token", "wx-" + req.state().newId("")));
        r.on("/my/needFaceCheck.htm", req -> {
            if (!req.state().user.hadAuth()) {
                throw new ApiError("2010", "Finish real-name authentication before the face check");
            }
            return new JSONObject().put("needFaceCheck", false);
        });
        // the IOU imprest (advance) account: the page, its SMS code, opening it
        r.on("/loan/imprest/info.htm", req -> {
            ServerState.User user = req.state().user;
            return new JSONObject().put("firstLine", "Pay now, repay later").put("userName", user.realName)
                    .put("userNameEditable", user.realName == null).put("idcards", user.idNo)
                    .put("idcardsEditable", user.idNo == null).put("bankCardEditable", true).put("phone", user.mobile)
                    .put("phoneEditable", true).put("contractTitle", "Imprest contract")
                    .put("contractUrl", "http://" + req.headers.get("host") + "/static/agreement/imprest.html");
        });
        r.on("/loan/imprest/sendCode.htm", req -> {
            WalletEndpoints.sendSms(req.state().user, req.decrypted("phone"));
            return null;
        });
        r.on("/loan/imprest/apply.htm", req -> {
            ServerState state = req.state();
            WalletEndpoints.checkSms(state.user, req.required("verifyCode"));
            String idNo = req.decrypted("idNo");
            if (state.user.idNo != null && !state.user.idNo.equals(idNo)) {
                return new JSONObject().put("openResult", false).put("openFailedVo", new JSONObject()
                        .put("title", "Not opened").put("firstLine", "the id number is not the wallet user's"));
            }
            if (!req.decrypted("bankCardNo").matches("\\d{16,19}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a card number");
            }
            ServerState.Loan loan = new ServerState.Loan();
            loan.id = state.newId("L");
            loan.status = "IMPREST_OPEN";
            loan.time = System.currentTimeMillis();
            state.loans.add(loan);
            return new JSONObject().put("openResult", true).put("openSuccessVo", new JSONObject()
                    .put("title", "Opened").put("firstLine", "Your imprest account " + loan.id + " is open")
                    .put("btnMsg", "Continue"));
        });
        // the IOU products of an open imprest account
        r.on("/loan/iou/products.htm", req -> {
            JSONArray list = new JSONArray();
            if (imprest(req.state()) != null) {
                list.put(new JSONObject().put("productId", "iou-30").put("productCode", "IOU30")
                        .put("productInfo", new JSONObject().put("funderDesc", "Imprest")));
            }
            return list;
        });
        r.on("/loan/imprest/syncLoan.htm", req -> new JSONObject().put("openResult", true)
                .put("openSuccessVo", new JSONObject().put("title", "Opened").put("firstLine", req.required("appAccountId"))));
    }

    private static ServerState.Card card(ServerState state, String id) throws ApiError {
        ServerState.Card card = state.card(id);
        if (card == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no such card");
        }
        return card;
    }

    /**
     * Pays the order with the pay way: balance and cards after the pay password; a card the bank wants signed
     * (ABC), without a reserved mobile or with one the bank rejects, or a credit card without its cvv first answers the step it needs; a pay app
     * way (WEIXIN, ALIPAY, UNIONPAY, MOBILE_BANK, NJABCAPPPAY) answers the app's order data, and the order is paid
     * when the app reports it (/payapp/notify.htm). The coupon of the submit lowers the amount; the COUPON way pays
     * only with a coupon that covers it.
     */
    private static Object submit(Request req) throws Exception {
        ServerState state = req.state();
        ServerState.Order order = PayEndpoints.order(req, req.required("tradeVoucherNo"));
        if (!"WAIT_PAY".equals(order.status)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the order is " + order.status);
        }
        String payWay = req.required("payWayCode");
        JSONObject props = req.param("properties") == null ? new JSONObject() : new JSONObject(req.param("properties"));
        JSONObject submitInfo = req.param("submitInfo") == null ? new JSONObject() : new JSONObject(req.param("submitInfo"));
        ServerState.Coupon coupon = coupon(state, submitInfo.optJSONObject("selectedCoupon"));
        double amount = Math.max(0, order.amount - (coupon == null ? 0 : coupon.amount));
        JSONObject extension = new JSONObject().put("instOrderNo", state.newId("I"));
        if (coupon != null) {
            extension.put("couponAmount", String.format("%.2f", coupon.amount));
        }
        String appAction = appAction(payWay);
        if (appAction != null) {
            String instOrderNo = extension.getString("instOrderNo");
            APP_PAYS.computeIfAbsent(state, s -> new HashMap<>()).put(instOrderNo, () -> {
                if ("WAIT_PAY".equals(order.status)) {
                    pay(state, order, payWay, coupon);
                }
            });
            return new JSONObject().put("actionType", appAction).put("extension", extension)
                    .put("actionData", "order=" + order.tradeVoucherNo + "&amount=" + (amount + PayEndpoints.fee(payWay, amount))
                            + "&instOrderNo=" + instOrderNo + "&notifyUrl=http://" + req.headers.get("host") + "/payapp/notify.htm");
        }
        if ("COUPON".equals(payWay) && (coupon == null || amount > 0)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the coupon does not cover the amount");
        }
        if (!"COUPON".equals(payWay)) {
            WalletEndpoints.checkPayPassword(state.user, req.payPassword("password"));
        }
        double fromBalance = 0;
        if (payWay.startsWith("BALANCE") || payWay.startsWith("SPECIAL_BALANCE")) {
            if (state.user.balance < amount) {
                throw new ApiError("3002", "the balance is not enough");
            }
            state.user.balance -= amount;
        } else if (payWay.startsWith("BANKCARD") || "PAYECO".equals(payWay)) {
            ServerState.Card card = payCard(state, props.optString("bankcardId", null));
            extension.put("bankCardId", card.id).put("mainPartnerId", "P-" + card.bankCode);
            String step = cardStep(state, card, props);
            if (step != null) {
                return new JSONObject().put("actionType", step).put("extension", extension)
                        .put("actionData", new JSONObject().put("bankcardId", card.id).put("cardNo", card.cardNo)
                                .put("phone", card.mobile).toString());
            }
            if ("true".equals(req.param("balanceCombination"))) { // the balance pays first, the card the rest
                fromBalance = Math.min(state.user.balance, amount);
            }
            if (amount - fromBalance >= SMS_AMOUNT) { // a large card payment is confirmed by an SMS code to the card's mobile
                if (props.optString("identifyCode", "").isEmpty()) {
                    WalletEndpoints.sendSms(state.user, card.mobile);
                    String authOrderNo = state.newId("auth-");
                    signing(state).orders.put(authOrderNo, card.id);
                    return new JSONObject().put("actionType", "SMS").put("extension", extension).put("actionData",
                            new JSONObject().put("authOrderNo", authOrderNo).put("mobile", card.mobile).toString());
                }
                WalletEndpoints.checkSms(state.user, props.getString("identifyCode"));
            }
        } else if ("BAITIAO".equals(payWay)) {
            IouPayEndpoints.pay(state, order, props, amount);
        } else if (!"COUPON".equals(payWay)) {
            throw new ApiError(ApiError.BAD_REQUEST, "pay way " + payWay + " is not open");
        }
        state.user.balance -= fromBalance;
        pay(state, order, payWay, coupon);
        return new JSONObject().put("actionType", "SUCCESS").put("extension", extension);
    }

    static ServerState.Loan imprest(ServerState state) {
        for (ServerState.Loan loan : state.loans) {
            if ("IMPREST_OPEN".equals(loan.status)) {
                return loan;
            }
        }
        return null;
    }

    private static String appAction(String payWay) {
        switch (payWay) {
            case "WEIXIN":
                return "WEIXIN_SDK";
            case "ALIPAY":
                return "ALIPAY_SDK";
            case "UNIONPAY":
                return "UNIONPAY_SDK";
            case "MOBILE_BANK":
                return "CCBAPPPAY_SDK";
            case "NJABCAPPPAY":
                return "NJABCAPPPAY_SDK";
            default:
                return null;
        }
    }

    private static ServerState.Coupon coupon(ServerState state, JSONObject selected) throws ApiError {
        if (selected == null || selected.optString("couponNo", null) == null) {
            return null;
        }
        for (ServerState.Coupon c : state.coupons) {
            if (c.id.equals(selected.optString("couponNo"))) {
                if (c.status != 0 || c.expireTime < System.currentTimeMillis()) {
                    throw new ApiError(ApiError.BAD_REQUEST, "the coupon cannot be used");
                }
                return c;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no such coupon");
    }

    /** The card of the submit; without one, the user's only quick-pay card. */
    private static ServerState.Card payCard(ServerState state, String id) throws ApiError {
        if (id != null) {
            return card(state, id);
        }
        ServerState.Card only = null;
        for (ServerState.Card c : state.cards) {
            if (c.own) {
                if (only != null) {
                    throw new ApiError(ApiError.BAD_REQUEST, "choose a card");
                }
                only = c;
            }
        }
        if (only == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no card to pay with");
        }
        return only;
    }

    /** The card of a sign order (the cashier's, or a four-elements one of /my/applyAuth.htm). */
    private static String authOrderCard(ServerState state, String authOrderNo) throws ApiError {
        String cardId = signing(state).orders.containsKey(authOrderNo) ? signing(state).orders.get(authOrderNo)
                : state.authOrders.get(authOrderNo);
        if (cardId == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "no such auth order");
        }
        return cardId;
    }

    private static String cardStep(ServerState state, ServerState.Card card, JSONObject props) {
        if (card.mobile == null || card.mobile.isEmpty()) {
            return "AUTH_THREE_ELE";
        }
        if (!card.mobile.matches("1\\d{10}")) {
            return "CHANGE_MOBILE";
        }
        if ("CC".equals(card.cardType) && (props.optString("cvv", "").isEmpty() || props.optString("validDate", "").isEmpty())
                && !"ABC".equals(card.bankCode)) {
            return "CREDIT_CARD_PAY";
        }
        if ("ABC".equals(card.bankCode) && !card.id.equals(signing(state).signed.get(props.optString("authOrderNo")))) {
            return "CC".equals(card.cardType) ? "AUTH_CC" : "AUTH";
        }
        return null;
    }

    static void pay(ServerState state, ServerState.Order order, String payWay, ServerState.Coupon coupon) {
        order.status = "SUCCESS";
        order.payWay = payWay;
        if ("IOU_OC_RECHARGE".equals(order.businessType)) {
            LoanEndpoints.of(state).ocBalance += order.amount;
        }
        if (coupon != null) {
            coupon.status = 1;
            coupon.consumeTime = System.currentTimeMillis();
            order.couponId = coupon.id;
        }
    }
}
