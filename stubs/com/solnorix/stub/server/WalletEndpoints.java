// Stand-in for the wallet and loan backend: cards, banks, bills, mobile change, pay password, card signing,
// cancelling the real-name auth.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

final class WalletEndpoints implements StubServer.Endpoints {
    private static final Random RANDOM = new Random();
    /** Per server state: the new card (and holder) of a four-elements sign order, bound once its SMS code is confirmed. */
    private static final Map<ServerState, Map<String, Runnable>> NEW_CARDS = new WeakHashMap<>();

    @Override
    public void register(StubServer r) {
        r.on("/my/bank-card/list.htm", WalletEndpoints::cardList);
        r.on("/my/bank-card/add-withdraw-card", WalletEndpoints::addWithdrawCard);
        r.on("/my/getSupportedBankList.htm", req -> {
            JSONArray list = new JSONArray();
            boolean withdraw = "withdraw".equals(req.param("type"));
            for (ServerState.Bank bank : req.state().banks) {
                if (!withdraw || bank.dc) {
                    list.put(new JSONObject().put("instCode", bank.code).put("instName", bank.name)
                            .put("bankLogoUrl", "http://" + req.headers.get("host") + "/static/banklogo/" + bank.code + ".png")
                            .put("supportDc", bank.dc).put("supportCc", bank.cc && !withdraw));
                }
            }
            return new JSONObject().put("bankList", list);
        });
        // newest first, currentPage from 1
        r.on("/my/queryBills.htm", req -> {
            JSONArray list = new JSONArray();
            int size = req.intParam("pageSize", 20);
            int from = (Math.max(req.intParam("currentPage", 1), 1) - 1) * size;
            java.util.List<ServerState.Bill> bills = req.state().bills;
            for (int i = bills.size() - 1 - from; i >= 0 && list.length() < size; i--) {
                ServerState.Bill b = bills.get(i);
                list.put(new JSONObject().put("id", b.id).put("title", b.title).put("amount", b.amount)
                        .put("balance", b.balance).put("time", b.time));
            }
            return new JSONObject().put("list", list).put("total", bills.size());
        });
        r.on("/my/queryBillDetail.htm", req -> {
            String id = req.required("id");
            for (ServerState.Bill b : req.state().bills) {
                if (b.id.equals(id)) {
                    return new JSONObject().put("id", b.id).put("title", b.title).put("tradeType", b.tradeType)
                            .put("orderNo", b.orderNo).put("amount", b.amount).put("balance", b.balance).put("time", b.time);
                }
            }
            throw new ApiError(ApiError.BAD_REQUEST, "no bill " + id);
        });
        r.on("/change-mobile/check-pay-pwd.htm", req -> {
            checkPayPassword(req.state().user, req.payPassword("payPwd"));
            return new JSONObject().put("ticket", ticket(req.state().user));
        });
        r.on("/change-mobile/send-sms-code.htm", req -> {
            ServerState.User user = req.state().user;
            // the flow's ticket (password step or submit-mobile) stays for a resend; the code gets its own
            checkTicket(user, req.required("ticket"));
            String mobile = req.decrypted("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a mobile number");
            }
            sendSms(user, mobile);
            return new JSONObject().put("ticket", ticket(user));
        });
        r.on("/change-mobile/check-sms-code.htm", req -> {
            ServerState.User user = req.state().user;
            checkTicket(user, req.required("ticket"));
            checkSms(user, req.required("code"));
            useTicket(user, req.param("ticket"));
            user.mobile = user.smsMobile;
            return null;
        });
        r.on("/security/initCancelVerify.htm", req -> {
            ServerState.User user = req.state().user;
            boolean empty = user.balance == 0;
            return new JSONObject().put("canCancel", user.hadAuth() && empty)
                    .put("realName", user.hadAuth() ? "*" + user.realName.substring(1) : null)
                    .put("idNo", user.hadAuth() ? user.idNo.substring(0, 3) + "***" + user.idNo.substring(user.idNo.length() - 4) : null)
                    .put("mobile", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7))
                    .put("reason", !user.hadAuth() ? "not authenticated" : empty ? null : "the balance is not empty");
        });
        // the pay password, an empty balance: the real name, ID and cards go
        r.on("/security/cancelVerify.htm", req -> {
            ServerState.User user = req.state().user;
            checkPayPassword(user, req.payPassword("payPwd"));
            if (!user.hadAuth() || user.balance != 0) {
                throw new ApiError(ApiError.BAD_REQUEST, !user.hadAuth() ? "not authenticated" : "the balance is not empty");
            }
            user.realName = null;
            user.idNo = null;
            user.hadUploadCard = false;
            req.state().cards.clear();
            return null;
        });
        r.on("/sercial/detail", req -> {
            String type = req.required("cardType");
            Double balance = req.state().user.specialAccounts.get(type);
            if (balance == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no " + type + " account");
            }
            return new JSONObject().put("cardType", type).put("balance", balance).put("accountName", type + " account");
        });
        r.on("/my/queryWxSignStatus", req -> new JSONObject().put("status", req.state().user.wxSigned ? "SIGNED" : "UNSIGNED"));
        r.on("/user/setPayPwd.htm", req -> {
            ServerState.User user = req.state().user;
            useTicket(user, req.required("encryptTicket"));
            String password = new JSONObject(req.decrypted("data1")).getString("paypwd");
            if (!password.matches("\\d{6}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "the pay password is 6 digits");
            }
            user.payPassword = password;
            return null;
        });
        r.on("/my/applyAuth.htm", WalletEndpoints::applyAuth);
        r.on("/my/guide-mark.htm", req -> {
            req.state().user.guideMarks.add(req.required("type"));
            return null;
        });
    }

    private static Object cardList(Request req) throws Exception {
        JSONArray list = new JSONArray();
        boolean own = "true".equals(req.param("own"));
        String usage = req.param("usage");
        String type = req.param("cardType");
        for (ServerState.Card c : req.state().cards) {
            if ((own && !c.own) || (type != null && !type.equals(c.cardType))
                    || ("withdraw".equals(usage) && !"DC".equals(c.cardType))) {
                continue;
            }
            list.put(new JSONObject().put("bankcardId", c.id).put("bankCode", c.bankCode).put("bankName", c.bankName)
                    .put("cardNoMask", c.mask()).put("cardType", c.cardType).put("mobile", c.mobile));
        }
        return new JSONObject().put("bankCardList", list);
    }

    /** The bank from the card number's first digits (the state's banks by code). */
    static ServerState.Bank bankOf(ServerState state, String cardNo) throws ApiError {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a card number");
        }
        String code = cardNo.startsWith("6222") ? "ICBC" : cardNo.startsWith("6228") ? "ABC"
                : cardNo.startsWith("6217") ? "CCB" : cardNo.startsWith("6225") ? "CMB" : null;
        for (ServerState.Bank bank : state.banks) {
            if (bank.code.equals(code)) {
                return bank;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "the bank of this card is not supported");
    }

    private static Object addWithdrawCard(Request req) throws Exception {
        ServerState state = req.state();
        String cardNo = req.decrypted("cardNo");
        ServerState.Bank bank = bankOf(state, cardNo);
        if (!bank.dc) {
            throw new ApiError(ApiError.BAD_REQUEST, "withdrawals need a debit card");
        }
        ServerState.Card card = new ServerState.Card(state.newId("card-"), bank.code, bank.name, cardNo, "DC", req.decrypted("mobile"));
        card.withdraw = true;
        state.cards.add(card);
        return new JSONObject().put("bankcardId", card.id).put("bankName", card.bankName).put("cardNoMask", card.mask());
    }

    /**
     * Three forms: four elements (all encrypted), a saved card (bankCardId, cardNo, cardMobile), a credit card check
     * (bankCardId, cardNo, encrypted cvv and validDate MM/yy). A code goes to the reserved mobile; a new card is
     * bound when it is confirmed (bindNewCard).
     */
    private static Object applyAuth(Request req) throws Exception {
        ServerState state = req.state();
        String mobile;
        Runnable bind = null;
        String cardId = req.param("bankCardId");
        if (cardId == null) {
            String cardNo = req.decrypted("cardNo");
            ServerState.Bank bank = bankOf(state, cardNo);
            String name = req.decrypted("realName");
            String idNo = req.decrypted("cardIdNo");
            mobile = req.decrypted("cardMobile");
            if (state.user.hadAuth() && !(state.user.realName.equals(name) && state.user.idNo.equals(idNo))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the card holder is not the wallet's user");
            }
            cardId = state.newId("card-");
            ServerState.Card card = new ServerState.Card(cardId, bank.code, bank.name, cardNo, NewCardEndpoints.cardType(bank), mobile);
            bind = () -> {
                state.cards.add(card);
                state.user.realName = name;
                state.user.idNo = idNo;
            };
        } else {
            ServerState.Card card = state.card(req.param("bankCardId"));
            if (card == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such card");
            }
            if (req.param("cvv") != null && !(req.decrypted("cvv").matches("\\d{3}")
                    && req.decrypted("validDate").matches("(0[1-9]|1[0-2])/\\d{2}"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong cvv or valid date");
            }
            mobile = req.param("cardMobile") != null ? req.param("cardMobile") : card.mobile;
        }
        sendSms(state.user, mobile);
        String authOrderNo = state.newId("auth-");
        if (bind != null) {
            NEW_CARDS.computeIfAbsent(state, s -> new HashMap<>()).put(authOrderNo, bind);
        }
        state.authOrders.put(authOrderNo, cardId);
        return new JSONObject().put("authOrderNo", authOrderNo)
                .put("mobileNumber", ServerCrypto.encryptPayload(mobile)).put("agreeInfos", new JSONArray()
                        .put(new JSONObject().put("text", "Quick payment agreement")
                                .put("url", "http://" + req.headers.get("host") + "/static/agreement/qpay.html")));
    }

    /** The SMS code of the sign order is confirmed: its new card (four elements) is bound. */
    static void bindNewCard(ServerState state, String authOrderNo) {
        Runnable bind = NEW_CARDS.computeIfAbsent(state, s -> new HashMap<>()).remove(authOrderNo);
        if (bind != null) {
            bind.run();
        }
    }

    static void checkPayPassword(ServerState.User user, String password) throws ApiError {
        if (user.payPassword == null || !user.payPassword.equals(password)) {
            throw new ApiError("2001", "wrong pay password");
        }
    }

    static String ticket(ServerState.User user) {
        String ticket = "tk-" + UUID.randomUUID();
        user.tickets.add(ticket);
        return ticket;
    }

    static void useTicket(ServerState.User user, String ticket) throws ApiError {
        checkTicket(user, ticket);
        user.tickets.remove(ticket);
    }

    static void checkTicket(ServerState.User user, String ticket) throws ApiError {
        if (!user.tickets.contains(ticket)) {
            throw new ApiError(ApiError.BAD_REQUEST, "the ticket is not valid");
        }
    }

    static void sendSms(ServerState.User user, String mobile) {
        user.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        user.smsMobile = mobile;
    }

    static void checkSms(ServerState.User user, String code) throws ApiError {
        if (user.smsCode == null || !user.smsCode.equals(code)) {
            throw new ApiError(ApiError.BAD_REQUEST, "wrong SMS code");
        }
        user.smsCode = null;
    }
}
