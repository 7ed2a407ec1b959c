// Stand-in for the wallet and loan backend: the risk data upload (kept per server) and the ID/card photo store.
package com.solnorix.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class DeviceEndpoints implements StubServer.Endpoints {
    /** Per server state: each risk upload's fields, oldest first. */
    private static final Map<ServerState, List<Map<String, String>>> UPLOADS = new WeakHashMap<>();

    public static synchronized List<Map<String, String>> riskUploads(ServerState state) {
        return UPLOADS.computeIfAbsent(state, s -> new ArrayList<>());
    }

    @Override
    public void register(StubServer r) {
        r.on("/app/risk/upload-risk-data", req -> {
            req.required("loanScene");
            riskUploads(req.state()).add(new HashMap<>(req.params));
            return null;
        });
        // a photo of at least one byte is kept by its id; the answer is its ufs URL
        r.on("/ufs/upload-id-file", req -> {
            if (req.intParam("file", 0) <= 0) {
                throw new ApiError(ApiError.BAD_REQUEST, "no photo");
            }
            return "http://" + req.headers.get("host") + "/ufs/" + req.state().newId("photo-") + ".jpg";
        });
    }
}
