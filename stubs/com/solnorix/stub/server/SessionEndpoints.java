// Stand-in for the wallet and loan backend: the user's wallet info and the wallet login.
package com.solnorix.stub.server;

import org.json.JSONObject;

import java.util.UUID;

final class SessionEndpoints implements StubServer.Endpoints {
    @Override
    public void register(StubServer r) {
        r.on("/my/walletInfo.htm", SessionEndpoints::walletInfo);
        // WalletHttpTask's login: a wallet token for a valid host login token
        r.open("/login/loginByThirdParty-light.htm", req -> {
            ServerState.User user = req.state().user;
            String tk = req.param("third_party_token");
            if (tk == null || !tk.equals(user.token)) {
                throw new ApiError(ApiError.HCB_SESSION_TIME_OUT, "host login timed out");
            }
            if (user.walletToken == null) { // one wallet session: requests logging in at once all get it
                user.walletToken = "wt-" + UUID.randomUUID();
            }
            return new JSONObject().put("token", user.walletToken).put("uid", user.uid);
        });
    }

    static Object walletInfo(Request req) throws Exception {
        ServerState.User user = req.state().user;
        JSONObject info = new JSONObject()
                .put("uid", user.uid)
                .put("nickName", user.nickName)
                .put("realName", user.realName)
                .put("idNo", user.idNo)
                .put("bindPhone", user.mobile)
                .put("balance", user.balance)
                .put("hadSetPassword", user.payPassword != null)
                .put("hadAuth", user.hadAuth())
                .put("hadUploadCard", user.hadUploadCard);
        return new JSONObject()
                .put("userInfo", info)
                .put("balance", String.format("%.2f", user.balance))
                .put("frozenBalance", String.format("%.2f", user.frozenBalance));
    }
}
