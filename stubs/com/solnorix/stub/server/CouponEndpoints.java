// Stand-in for the wallet and loan backend: the user's coupons (asked through the host).
package com.solnorix.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class CouponEndpoints implements StubServer.Endpoints {
    @Override
    public void register(StubServer r) {
        // status on the wire: 1 usable, 2 used, 3 expired (the state's 0/1/2 plus one); pages of pageSize from pageNum 0
        r.open("/mobile/query-coupons-list", req -> {
            ServerState state = req.state();
            JSONArray list = new JSONArray();
            if (!state.user.uid.equals(req.param("s_uid"))) {
                return list;
            }
            int status = req.intParam("status", 1) - 1;
            int size = req.intParam("pageSize", 20);
            int skip = Math.max(req.intParam("pageNum", 0), 0) * size;
            for (ServerState.Coupon c : state.coupons) {
                int current = c.status == 0 && c.expireTime < System.currentTimeMillis() ? 2 : c.status;
                if (current != status || skip-- > 0 || list.length() >= size) {
                    continue;
                }
                list.put(new JSONObject().put("couponId", c.id).put("name", c.name).put("price", c.amount)
                        .put("status", current + 1).put("category", c.category).put("endTime", c.expireTime)
                        .put("consumeTime", c.consumeTime).put("desc", c.description).put("useSceneName", c.useSceneName));
            }
            return list;
        });
    }
}
