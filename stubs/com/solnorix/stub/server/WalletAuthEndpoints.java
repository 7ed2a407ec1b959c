// Stand-in for the wallet and loan backend: real-name auth (ID photos, OCR, four elements with SMS, pay password)
// and withdrawals.
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class WalletAuthEndpoints implements StubServer.Endpoints {
    /** What a state's user has handed in for real-name auth. */
    static final class Auth {
        final Set<String> photos = new HashSet<>();
        /** The ID card the photos show (what the OCR service reads); null: nothing readable. */
        JSONObject idCard;
        String frontUrl;
        String backUrl;
        /** The verified four elements waiting for the SMS code, by token. */
        final Map<String, JSONObject> pending = new HashMap<>();
    }

    private static final Map<ServerState, Auth> AUTH = new WeakHashMap<>();
    /** Withdrawals over this amount need the user's ID photos. */
    private static final int AML_LIMIT = 500;

    static Auth auth(ServerState state) {
        synchronized (AUTH) {
            Auth auth = AUTH.get(state);
            if (auth == null) {
                auth = new Auth();
                AUTH.put(state, auth);
            }
            return auth;
        }
    }

    /** The ID card the user photographs (for the OCR service to read). */
    public static void holdIdCard(StubServer server, String realName, String idNo) throws Exception {
        auth(server.state()).idCard = new JSONObject().put("realName", realName).put("idNo", idNo)
                .put("address", "1 Main Road").put("issuedBy", "City Police").put("effectDate", "20200101")
                .put("expireDate", "20400101").put("gender", "M").put("race", "Han").put("birthday", idNo.substring(6, 14));
    }

    @Override
    public void register(StubServer r) {
        // 0 not authenticated, 1 ID photos missing, 2 no card of the user's own
        r.on("/user/queryIsRealName.htm", req -> {
            ServerState state = req.state();
            ServerState.User user = state.user;
            if (!user.hadAuth()) {
                return new JSONObject().put("status", 0);
            }
            if (!user.hadUploadCard) {
                return new JSONObject().put("status", 1);
            }
            for (ServerState.Card card : state.cards) {
                if (card.own) {
                    throw new ApiError(ApiError.BAD_REQUEST, "real-name authentication is finished already");
                }
            }
            return new JSONObject().put("status", 2);
        });
        r.on("/auth/marketInfo.htm", req -> new JSONObject().put("infos", new JSONArray()));
        r.on("/auth/checkUcCard.htm", req -> new JSONObject().put("ucCardImg", auth(req.state()).frontUrl != null));
        r.on("/auth/uploadImage.htm", req -> {
            if (req.intParam("file", 0) <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "no photo");
            }
            String url = "http://" + req.headers.get("host") + "/ufs/" + req.state().newId("photo-") + ".jpg";
            auth(req.state()).photos.add(url);
            return new JSONObject().put("url", url);
        });
        r.on("/auth/recognizeIdCard.htm", req -> {
            Auth auth = auth(req.state());
            if (!auth.photos.contains(req.param("frontUrl")) || !auth.photos.contains(req.param("backUrl"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "upload both sides of the ID card first");
            }
            if (auth.idCard == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "the ID card cannot be read");
            }
            auth.frontUrl = req.param("frontUrl");
            auth.backUrl = req.param("backUrl");
            return new JSONObject(auth.idCard.toString());
        });
        r.on("/auth/scanIdCard.htm", req -> {
            Auth auth = auth(req.state());
            if (auth.frontUrl == null || auth.idCard == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "no ID card on file");
            }
            JSONObject urls = new JSONObject().put("idCardFrontURL", auth.frontUrl).put("idCardBackURL", auth.backUrl);
            return new JSONObject(auth.idCard.toString()).put("cosUrls", urls).put("ufsUrls", urls);
        });
        // the four elements: the name and ID of the card read, a debit or credit card number, a mobile
        r.on("/auth/verifyRealName.htm", req -> {
            JSONObject data = new JSONObject(req.decrypted("data1"));
            Auth auth = auth(req.state());
            String idNo = data.optString("idNo");
            if (!idNo.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong ID number");
            }
            if (auth.idCard == null || !idNo.equalsIgnoreCase(auth.idCard.getString("idNo"))
                    || !data.optString("realName").equals(auth.idCard.getString("realName"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the name and ID number do not match the ID card");
            }
            if (!data.optString("bankCardNo").matches("\\d{16,19}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a card number");
            }
            if (!data.optString("mobile").matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a mobile number");
            }
            String token = req.state().newId("sms");
            auth.pending.put(token, data);
            return token;
        });
        r.on("/auth/sendVerifyCode.htm", req -> {
            String mobile = req.required("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a mobile number");
            }
            WalletEndpoints.sendSms(req.state().user, mobile);
            return null;
        });
        r.on("/auth/submitBankCard.htm", req -> {
            ServerState state = req.state();
            JSONObject data = auth(state).pending.get(req.required("smsToken"));
            if (data == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "verify the real name first");
            }
            if (!data.getString("mobile").equals(state.user.smsMobile)) {
                throw new ApiError(ApiError.BAD_REQUEST, "no SMS code was sent to the reserved mobile");
            }
            String cardNo = data.getString("bankCardNo");
            ServerState.Bank bank = WalletEndpoints.bankOf(state, cardNo);
            WalletEndpoints.checkSms(state.user, req.required("code"));
            auth(state).pending.remove(req.param("smsToken"));
            state.user.realName = data.getString("realName");
            state.user.idNo = data.getString("idNo");
            state.user.hadUploadCard = true;
            state.cards.add(new ServerState.Card(state.newId("card-"), bank.code, bank.name, cardNo, "DC", data.getString("mobile")));
            return null;
        });
        r.on("/auth/setPayPassword.htm", req -> {
            ServerState.User user = req.state().user;
            String password = new JSONObject(req.decrypted("data1")).getString("paypwd");
            if (!user.hadAuth()) {
                throw new ApiError(ApiError.BAD_REQUEST, "finish real-name authentication first");
            }
            if (!password.matches("\\d{6}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "the pay password is 6 digits");
            }
            user.payPassword = password;
            return null;
        });
        // the ID photos handed in for review (anti-money-laundering): accepted at once
        r.on("/auth/personIdCard/submit.htm", req -> {
            Auth auth = auth(req.state());
            if (!auth.photos.contains(req.param("frontUrl")) || !auth.photos.contains(req.param("backUrl"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "upload both sides of the ID card first");
            }
            auth.frontUrl = req.param("frontUrl");
            auth.backUrl = req.param("backUrl");
            req.state().user.hadUploadCard = true;
            return null;
        });
        r.on("/auth/personIdCard/queryCheckStatus.htm", req -> {
            boolean done = req.state().user.hadUploadCard;
            return new JSONObject().put("status", done ? "SUCCESS" : "FAIL")
                    .put("firstText", done ? "Your ID photos are approved" : "No ID photos yet")
                    .put("secondText", "").put("thirdText", "");
        });
        r.on("/my/withdraw.htm", req -> {
            ServerState state = req.state();
            WalletEndpoints.checkPayPassword(state.user, req.payPassword("payPwd"));
            ServerState.Card card = state.card(req.required("bankcardId"));
            if (card == null || !"DC".equals(card.cardType)) {
                throw new ApiError(ApiError.BAD_REQUEST, "withdrawals need a debit card of yours");
            }
            double amount = req.doubleParam("amount", 0);
            if (amount <= 0 || amount > state.user.balance) {
                throw new ApiError(ApiError.BAD_REQUEST, "the amount exceeds the balance");
            }
            if (amount > AML_LIMIT && !state.user.hadUploadCard) { // anti-money-laundering: ID photos first
                throw new ApiError("2004", new JSONObject().put("title", "Upload your ID photos")
                        .put("message", "Withdrawals over " + AML_LIMIT + " need your ID photos on file").toString());
            }
            state.user.balance -= amount;
            ServerState.Bill bill = new ServerState.Bill(state.newId("bill-"), "Withdraw", "WITHDRAW", state.newId("W"),
                    -amount, state.user.balance, System.currentTimeMillis());
            state.bills.add(bill);
            return new JSONObject().put("billId", bill.id).put("timeDesc", "Arrives within 2 hours");
        });
    }
}
