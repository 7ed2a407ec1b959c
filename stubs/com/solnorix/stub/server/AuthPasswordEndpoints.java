// Stand-in for the wallet backend: changing the pay password, the verify-phone step that takes the new mobile,
// and the older (six elements) real-name auth.
package com.solnorix.stub.server;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AuthPasswordEndpoints implements StubServer.Endpoints {
    /** Users whose current pay password was just checked: they may set a new one once. */
    private static final Set<ServerState.User> CHECKED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    /** The six elements waiting for the SMS code, by user. */
    private static final java.util.Map<ServerState.User, JSONObject> PENDING = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void register(StubServer r) {
        // the older auth flow: ID photos, name, ID number, card and reserved phone, then the SMS code
        r.on("/auth/sixElements.htm", req -> {
            ServerState state = req.state();
            WalletAuthEndpoints.Auth auth = WalletAuthEndpoints.auth(state);
            // the four elements (no photos) only for the ID the user authenticated already
            boolean known = state.user.hadAuth() && state.user.idNo.equalsIgnoreCase(req.param("idNo"));
            if (!known && (!auth.photos.contains(req.param("frontUrl")) || !auth.photos.contains(req.param("backUrl")))) {
                throw new ApiError(ApiError.BAD_REQUEST, "upload both sides of the ID card first");
            }
            if (!req.required("idNo").matches("\\d{17}[\\dXx]")) {
                throw new ApiError(ApiError.BAD_REQUEST, "wrong ID number");
            }
            if (!req.required("bankCardNo").matches("\\d{16,19}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a card number");
            }
            String mobile = req.required("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a mobile number");
            }
            if (!mobile.equals(state.user.mobile)) { // the bank holds the user's own mobile as the card's
                throw new ApiError("2006", "name, ID number and card match; the reserved phone does not");
            }
            PENDING.put(state.user, new JSONObject().put("realName", req.required("realName"))
                    .put("idNo", req.param("idNo")).put("bankCardNo", req.param("bankCardNo")).put("mobile", mobile));
            return new JSONObject().put("mobile", mobile);
        });
        r.on("/auth/confirmSixElements.htm", req -> {
            ServerState state = req.state();
            JSONObject data = PENDING.get(state.user);
            if (data == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "submit the elements first");
            }
            if (!data.getString("mobile").equals(state.user.smsMobile)) {
                throw new ApiError(ApiError.BAD_REQUEST, "no SMS code was sent to the reserved mobile");
            }
            ServerState.Bank bank = WalletEndpoints.bankOf(state, data.getString("bankCardNo"));
            WalletEndpoints.checkSms(state.user, req.required("code"));
            PENDING.remove(state.user);
            state.user.realName = data.getString("realName");
            state.user.idNo = data.getString("idNo");
            state.user.hadUploadCard = true;
            state.cards.add(new ServerState.Card(state.newId("card-"), bank.code, bank.name, data.getString("bankCardNo"),
                    "DC", data.getString("mobile")));
            return null;
        });
        r.on("/my/checkPayPassword.htm", req -> {
            ServerState.User user = req.state().user;
            WalletEndpoints.checkPayPassword(user, req.payPassword("password"));
            CHECKED.add(user);
            return null;
        });
        // replaces the cashier's first-password rule: a checked user may change the password
        r.on("/my/setPayPassword.htm", req -> {
            ServerState.User user = req.state().user;
            String password = req.payPassword("password");
            if (user.payPassword != null && !CHECKED.remove(user)) {
                throw new ApiError(ApiError.BAD_REQUEST, "the pay password is set already");
            }
            if (!password.matches("\\d{6}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "the pay password is 6 digits");
            }
            user.payPassword = password;
            return null;
        });
        // finding the pay password: the ID number and reserved mobile, then the SMS code gives the reset ticket
        r.on("/user/findPayPwd.htm", req -> {
            ServerState.User user = req.state().user;
            if (!user.hadAuth() || !user.idNo.equalsIgnoreCase(req.required("idNo"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "the ID number does not match");
            }
            if (!user.mobile.equals(req.required("mobile"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "not the reserved mobile");
            }
            String code = req.param("code");
            if (code == null) {
                WalletEndpoints.sendSms(user, user.mobile);
                return new JSONObject().put("mobile", user.mobile);
            }
            WalletEndpoints.checkSms(user, code);
            return new JSONObject().put("ticket", WalletEndpoints.ticket(user));
        });
        r.on("/change-mobile/submit-mobile.htm", req -> {
            String mobile = req.decrypted("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(ApiError.BAD_REQUEST, "not a mobile number");
            }
            if (mobile.equals(req.state().user.mobile)) {
                throw new ApiError(ApiError.BAD_REQUEST, "this is the bound mobile already");
            }
            // with no pay password there was no password step: the flow's ticket comes from here
            ServerState.User user = req.state().user;
            return user.payPassword == null ? new JSONObject().put("ticket", WalletEndpoints.ticket(user)) : new JSONObject();
        });
    }
}
