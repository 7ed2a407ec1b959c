// Stand-in for the wallet and loan backend: the wallet home (its menu and member flags, v1 and v2).
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class WalletHomeEndpoints implements StubServer.Endpoints {
    @Override
    public void register(StubServer r) {
        // the home's part of the wallet info, on top of the user and balances of SessionEndpoints
        r.on("/my/walletInfo.htm", req -> {
            JSONObject info = (JSONObject) SessionEndpoints.walletInfo(req);
            return info.put("newLayout", false).put("memberData", memberData(req)).put("menuGrids", menu(req.state()));
        });
        r.on("/my/walletHome.htm", req -> {
            ServerState state = req.state();
            ServerState.User user = state.user;
            String total = String.format("%.2f", user.balance + user.frozenBalance);
            JSONObject account = new JSONObject().put("accountName", "Balance").put("accountType", "BALANCE")
                    .put("totalBalance", total).put("availableBalance", String.format("%.2f", user.balance));
            JSONArray accounts = new JSONArray();
            for (Map.Entry<String, Double> e : user.specialAccounts.entrySet()) {
                accounts.put(new JSONObject().put("accountName", e.getKey() + " account").put("accountType", e.getKey())
                        .put("totalBalance", String.format("%.2f", e.getValue()))
                        .put("forwardUrl", "wlqq://activity/special_account?cardType=" + e.getKey()));
            }
            JSONArray topInfos = new JSONArray();
            if (!user.hadAuth()) {
                topInfos.put(new JSONObject().put("remark", "Finish real-name authentication to use the wallet")
                        .put("linkUrl", "wlqq://activity/wallet_auth"));
            }
            return new JSONObject().put("account", account).put("accountList", accounts)
                    .put("accountListShow", accounts.length() > 0).put("menuGrids", menu(state))
                    .put("rechargeConfig", new JSONObject().put("enabled", user.hadAuth()))
                    .put("topInfos", topInfos).put("memberData", memberData(req));
        });
        // the newest bill as the latest message
        r.on("/my/messageBox.htm", req -> {
            java.util.List<ServerState.Bill> bills = req.state().bills;
            if (bills.isEmpty()) {
                return null;
            }
            ServerState.Bill last = bills.get(bills.size() - 1);
            return new JSONObject().put("title", last.title).put("content", String.format("%+.2f", last.amount))
                    .put("unreadCount", bills.size()).put("targetUrl", "wlqq://activity/wallet_bill");
        });
    }

    private static JSONObject memberData(Request req) throws Exception {
        ServerState.User user = req.state().user;
        return new JSONObject().put("rechargeEnabled", user.hadAuth()).put("authenticated", user.hadAuth());
    }

    /** The menu: what the user has (bills, cards, coupons, special accounts); adding a card needs real-name auth. */
    private static JSONArray menu(ServerState state) throws Exception {
        ServerState.User user = state.user;
        JSONArray menu = new JSONArray();
        menu.put(grid("bill", "Bills", state.bills.size() + " records", "wlqq://activity/wallet_bill"));
        int usable = 0;
        for (ServerState.Coupon c : state.coupons) {
            if (c.status == 0 && c.expireTime >= System.currentTimeMillis()) {
                usable++;
            }
        }
        menu.put(grid("coupon", "Coupons", usable + " usable", "wlqq://activity/wallet_coupon_list"));
        menu.put(grid("cards", "Bank cards", state.cards.size() + " cards", "wlqq://activity/wallet_bank_cards"));
        JSONObject add = grid("add_card", "Add bank card", null, "wlqq://activity/wallet_add_bankcard");
        if (!user.hadAuth()) {
            add.put("enable", false).put("disableTip", "Please finish real-name authentication first");
        }
        menu.put(add);
        for (Map.Entry<String, Double> e : user.specialAccounts.entrySet()) {
            menu.put(grid("special_" + e.getKey(), e.getKey() + " account", String.format("¥%.2f", e.getValue()),
                    "wlqq://activity/special_account?cardType=" + e.getKey()));
        }
        if (!user.hadAuth()) {
            JSONObject auth = grid("auth", "Real-name auth", "Not authenticated", "wlqq://activity/wallet_auth");
            auth.put("showInfo", new JSONObject().put("show", true).put("cancelable", true).put("type", "auth")
                    .put("message", "Real-name authentication keeps your balance safe. Authenticate now?")
                    .put("actionUri", "wlqq://activity/wallet_auth").put("cancelText", "Later").put("confirmText", "Authenticate"));
            menu.put(auth);
        }
        for (Map.Entry<String, String> link : state.menuLinks.entrySet()) {
            menu.put(grid("link", link.getKey(), null, link.getValue()));
        }
        return menu;
    }

    private static JSONObject grid(String type, String title, String desc, String actionUri) throws Exception {
        return new JSONObject().put("type", type).put("title", title).put("desc", desc).put("enable", true)
                .put("actionUri", actionUri);
    }
}
