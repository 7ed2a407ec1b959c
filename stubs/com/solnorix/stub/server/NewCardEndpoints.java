// Stand-in for the wallet and loan backend: adding a new card while paying (card check, quick-bind banks, pay password check, SMS-confirmed bind and pay).
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registers the stub handlers for adding a card while paying. The card-number check and the
 * quick-bind bank list filter card types through the onlySupportCardV2 JSON. The quick-bind HTML
 * page spends a voucher issued by checkPwd and binds the card on a POST. newCardPay and
 * newCardAuth bind the card of an auth order once its SMS code checks, and newCardPay also pays
 * the order. Wrong pay passwords are counted per ServerState in a weak map: the third locks the
 * password, and a correct one clears the count.
 */
final class NewCardEndpoints implements StubServer.Endpoints {
    /** Wrong pay passwords in a row, per server state; the third locks the password. */
    private static final Map<ServerState, Integer> WRONG = new WeakHashMap<>();

    /** A bank that issues debit cards gives debit cards here; a credit-only bank credit cards. */
    static String cardType(ServerState.Bank bank) {
        return bank.dc ? "DC" : "CC";
    }

    @Override
    public void register(StubServer r) {
        // 1146: the bank is not taken; 1145: the card type is not taken by the pay way (onlySupportCardV2)
        r.on("/my/checkCardNo.htm", req -> {
            ServerState.Bank bank;
            try {
                bank = WalletEndpoints.bankOf(req.state(), req.required("cardNo"));
            } catch (ApiError e) {
                throw new ApiError("1146", e.getMessage());
            }
            String type = cardType(bank);
            if (!accepts(req.param("onlySupportCardV2"), type)) {
                throw new ApiError("1145", ("DC".equals(type) ? "debit" : "credit") + " cards of " + bank.name + " cannot be used here");
            }
            return new JSONObject().put("bankCode", bank.code).put("bankName", bank.name).put("cardType", type)
                    .put("bankLogoUrl", "http://" + req.headers.get("host") + "/static/bank/" + bank.code + ".png");
        });
        r.on("/my/quickBindCard/bankList.htm", req -> {
            JSONArray banks = new JSONArray();
            for (ServerState.Bank bank : req.state().banks) {
                JSONArray types = new JSONArray();
                for (String type : new String[]{"DC", "CC"}) {
                    if (("DC".equals(type) ? bank.dc : bank.cc) && accepts(req.param("onlySupportCardV2"), type)) {
                        types.put(new JSONObject().put("cardType", type).put("cardDesc", bank.name + ("DC".equals(type) ? " debit card" : " credit card")));
                    }
                }
                if (types.length() > 0) {
                    banks.put(new JSONObject().put("bankName", bank.name).put("bankCode", bank.code).put("cardTypeList", types)
                            .put("logoUrl", "http://" + req.headers.get("host") + "/static/bank/" + bank.code + ".png"));
                }
            }
            return new JSONObject().put("bankList", banks)
                    .put("frontBindCardUrl", "http://" + req.headers.get("host") + "/static/quickBindCard.html");
        });
        // the bank's quick-bind page (opened with the pay password's verifyVoucher); its submit binds the card
        r.open("/static/quickBindCard.html", req -> {
            ServerState state = req.state();
            String bankCode = req.required("bankCode");
            String voucherId = req.required("voucherId");
            if (!"POST".equals(req.method)) {
                return new StubServer.Page(String.format("<html><head><title>Bind a card</title></head><body>"
                        + "<form method=\"post\" action=\"/static/quickBindCard.html\">"
                        + "<input type=\"hidden\" name=\"bankCode\" value=\"%s\">"
                        + "<input type=\"hidden\" name=\"voucherId\" value=\"%s\">"
                        + "<label>Card number <input name=\"cardNo\"></label><label>Reserved mobile <input name=\"mobile\"></label>"
                        + "<button type=\"submit\">Bind</button></form></body></html>", bankCode, voucherId));
            }
            ServerState.Bank bank = WalletEndpoints.bankOf(state, req.required("cardNo"));
            if (!bank.code.equals(bankCode) || !req.required("mobile").matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a card of this bank or not a mobile");
            }
            WalletEndpoints.useTicket(state.user, voucherId);
            ServerState.Card card = new ServerState.Card(state.newId("card-"), bank.code, bank.name, req.param("cardNo"),
                    cardType(bank), req.param("mobile"));
            state.cards.add(card);
            return new StubServer.Page("<html><body><p>" + bank.name + " card " + card.mask() + " bound.</p></body></html>");
        });
        r.on("/my/checkPwd.htm", req -> {
            ServerState.User user = req.state().user;
            int wrong = WRONG.getOrDefault(req.state(), 0);
            if (wrong >= 3) {
                throw new ApiError("2002", "the pay password is locked");
            }
            String password = ServerCrypto.decryptPayload(req.required("password"));
            if (user.payPassword == null || !user.payPassword.equals(password)) {
                WRONG.put(req.state(), ++wrong);
                throw wrong >= 3 ? new ApiError("2002", "the pay password is locked") : new ApiError("2001", "wrong pay password");
            }
            WRONG.remove(req.state());
            return new JSONObject().put("verifyVoucher", WalletEndpoints.ticket(user));
        });
        // the SMS code of the sign order binds its card; the order is paid with it
        r.on("/my/newCardPay.htm", req -> {
            ServerState state = req.state();
            ServerState.Order order = PayEndpoints.order(req, req.required("tradeVoucherNo"));
            if (!"WAIT_PAY".equals(order.status)) {
                throw new ApiError(ApiError.BAD_REQUEST, "the order is " + order.status);
            }
            ServerState.Card card = signedCard(req);
            CashierEndpoints.pay(state, order, "BANKCARD_QPAY", null);
            return new JSONObject().put("cardId", card.id).put("verifyCode", state.newId("I"));
        });
        r.on("/my/newCardAuth.htm", req -> {
            signedCard(req);
            return null;
        });
    }

    private static ServerState.Card signedCard(Request req) throws ApiError {
        ServerState state = req.state();
        String authOrderNo = req.required("authOrderNo");
        if (!state.authOrders.containsKey(authOrderNo)) {
            throw new ApiError(ApiError.BAD_REQUEST, "no such auth order");
        }
        WalletEndpoints.checkSms(state.user, req.required("identifyCode"));
        WalletEndpoints.bindNewCard(state, authOrderNo);
        return state.card(state.authOrders.remove(authOrderNo));
    }

    private static boolean accepts(String onlySupportCardV2, String type) throws Exception {
        if (onlySupportCardV2 == null || onlySupportCardV2.isEmpty()) {
            return true;
        }
        JSONObject ways = new JSONObject(onlySupportCardV2);
        for (java.util.Iterator<String> it = ways.keys(); it.hasNext(); ) {
            String types = ways.getString(it.next());
            if ("all".equals(types) || types.contains(type)) {
                return true;
            }
        }
        return false;
    }
}
