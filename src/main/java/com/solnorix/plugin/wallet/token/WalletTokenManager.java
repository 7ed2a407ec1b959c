/*
 * Logs in to the wallet server with the host's login token and stores the wallet token it returns.
 * refreshToken is the public entry: it goes through ThirdPartyTokenManager, which checks the host
 * session and calls login here. The login reply either saves both tokens in TokenStorage and
 * reports status 1, or reports status 0 with a code and message.
 */
package com.solnorix.plugin.wallet.token;

import com.hcb.wallet.http.v2.WalletHttpResult;
import com.mb.lib.network.core.BizCallback;
import com.mb.lib.network.core.Call;
import com.mb.lib.network.error.ErrorInfo;
import com.solnorix.plugin.wallet.http.host.HostProvider;
import com.solnorix.plugin.wallet.http.request.CommonParams;
import com.solnorix.utils.AppContextHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Gets a wallet token for the held host token from /login/loginByThirdParty-light.htm. */
public enum WalletTokenManager {
    INSTANCE;

    public static final String LOGIN_API = "/login/loginByThirdParty-light.htm";

    /** The wallet token comes for the host's current login token. */
    public void refreshToken(boolean force, TokenRefreshCallback callback) {
        ThirdPartyTokenManager.INSTANCE.refreshThirdPartyToken(force, callback);
    }

    /**
     * Package-private, so only the token package starts a login, after the session check. The
     * result arrives asynchronously, once per call.
     */
    void login(String wssoToken, TokenRefreshCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("third_party_token", wssoToken);
        // The common parameters go out as request headers, and the host token as the
        // third_party_token body parameter.
        Map<String, String> headers = CommonParams.getInstance().getParams(AppContextHolder.getContext());
        new Call<>(HostProvider.getHost() + LOGIN_API, headers, params, WalletHttpResult.class)
                .enqueue(new BizCallback<WalletHttpResult>() {
                    @Override
                    public void onBizSuccess(Object body) {
                        try {
                            // The reply content is parsed as a JSON object whose "token" string is
                            // the wallet token. A missing key, non-JSON content or a null body
                            // throws and is reported below.
                            String token = new JSONObject(((WalletHttpResult) body).getContent()).getString("token");
                            // Stores the wsso token this login used next to the new wallet token.
                            // checkBeforeLoginWsso later uses that pairing to spot a changed host
                            // login.
                            TokenStorage.INSTANCE.save(wssoToken, token);
                            callback.onResult(new TokenRefreshResult(1, null, null));
                        } catch (Exception e) {
                            // Any parse failure becomes status 0 with RESPONSE_PARSE_ERROR and the
                            // exception message, and nothing is saved. The message may be null.
                            callback.onResult(new TokenRefreshResult(0, "RESPONSE_PARSE_ERROR", e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(Call<WalletHttpResult> call, ErrorInfo errorInfo) {
                        // Network and business errors pass their numeric code on as a string. The
                        // held tokens are not touched.
                        callback.onResult(new TokenRefreshResult(0, String.valueOf(errorInfo.getErrorCode()),
                                errorInfo.getMessage()));
                    }
                });
    }
}
