// Stand-in for the wallet backend: the ID card handed in again with the fields read from it (AML), the bank card
// number read from its photo, the four elements checked on the bank's form, and the AML basic info.
package com.solnorix.stub.server;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AuthIdEndpoints implements StubServer.Endpoints {
    /** The bank card a state's user photographs (what the card OCR reads). */
    private static final Map<ServerState, String> CARD_PHOTOS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The elements of each card check, by its order, until the bank confirms the payment. */
    private static final Map<ServerState.Order, JSONObject> CHECKS = Collections.synchronizedMap(new WeakHashMap<>());

    public static void holdBankCard(StubServer server, String cardNo) {
        CARD_PHOTOS.put(server.state(), cardNo);
    }

    @Override
    public void register(StubServer r) {
        r.on("/auth/personIdCard/submitInfo.htm", req -> {
            ServerState state = req.state();
            WalletAuthEndpoints.Auth auth = WalletAuthEndpoints.auth(state);
            if (!auth.photos.contains(req.param("frontUrl")) || !auth.photos.contains(req.param("backUrl"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "upload both sides of the ID card first");
            }
            String idNo = req.required("idNo");
            if (auth.idCard == null || !idNo.equalsIgnoreCase(auth.idCard.getString("idNo"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the ID number is not the one on the photos");
            }
            if (state.user.hadAuth() && !idNo.equalsIgnoreCase(state.user.idNo)) {
                throw new ApiError(ApiError.BAD_REQUEST, "this ID card is not the authenticated user's");
            }
            for (String field : new String[]{"realName", "address", "issuedBy", "effectDate", "expireDate"}) {
                req.required(field);
            }
            auth.frontUrl = req.param("frontUrl");
            auth.backUrl = req.param("backUrl");
            state.user.hadUploadCard = true;
            return null;
        });
        r.on("/aml/completeInfo.htm", req -> {
            ServerState.User user = req.state().user;
            String expiry = req.required("idExpiryDate");
            if (!user.hadAuth() || !expiry.matches("\\d{8}")) {
                throw new ApiError(ApiError.BAD_REQUEST, !user.hadAuth() ? "not authenticated" : "not a date: " + expiry);
            }
            String occupation = req.required("occupation");
            String area = req.required("addressArea");
            user.addressDetail = req.required("addressDetail");
            user.idExpiryDate = expiry;
            user.occupation = occupation;
            user.addressArea = area;
            return null;
        });
        // key: the address of the uploaded card photo; the number goes back encrypted as the server sends numbers
        r.on("/auth/fetchCardInfo.htm", req -> {
            if (!WalletAuthEndpoints.auth(req.state()).photos.contains(req.required("key"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "no such photo");
            }
            String cardNo = CARD_PHOTOS.get(req.state());
            if (cardNo == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no card number can be read from the photo");
            }
            return ServerCrypto.encryptPayload(cardNo);
        });
        // a one-cent recharge whose form the bank shows: filling it proves the card is the user's
        r.on("/auth/rechargeApply.htm", req -> {
            if (!req.required("idNo").matches("\\d{17}[\\dXx]")) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong ID number");
            }
            if (!req.required("bankCardNo").matches("\\d{16,19}") || !req.required("mobile").matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a card number or mobile");
            }
            ServerState state = req.state();
            ServerState.Order order = new ServerState.Order();
            order.tradeVoucherNo = state.newId("T");
            order.amount = 0.01;
            order.description = "Card check";
            order.businessType = "AUTH";
            order.payWay = "PAYECO";
            order.time = System.currentTimeMillis();
            state.orders.add(order);
            CHECKS.put(order, new JSONObject().put("realName", req.required("realName")).put("idNo", req.param("idNo"))
                    .put("bankCardNo", req.param("bankCardNo")));
            return new JSONObject().put("tradeVoucherNo", order.tradeVoucherNo).put("bankFormUrl",
                    "http://" + req.headers.get("host") + "/static/card-check-form.html?tradeVoucherNo=" + order.tradeVoucherNo);
        });
        // the bank's form submitted: the bank took the cent from the card and tells the server, which binds it
        r.open("/static/card-check-form.html", req -> {
            ServerState state = req.state();
            ServerState.Order order = state.order(req.required("tradeVoucherNo"));
            JSONObject check = order == null ? null : CHECKS.remove(order);
            if (check == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no card check waits for this order");
            }
            ServerState.Bank bank = WalletEndpoints.bankOf(state, check.getString("bankCardNo"));
            order.status = "SUCCESS";
            state.user.realName = check.getString("realName");
            state.user.idNo = check.getString("idNo");
            state.cards.add(new ServerState.Card(state.newId("card-"), bank.code, bank.name, check.getString("bankCardNo"),
                    "DC", state.user.mobile));
            return null;
        });
    }
}
