/*
 * The step before a wallet login. It reads the host session and, when that holds a login token,
 * hands it to WalletTokenManager.login, which answers through the callback. Without a host login
 * it clears both held tokens and answers at once.
 */
package com.solnorix.plugin.wallet.token;

import com.solnorix.plugin.wallet.entity.Session;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.util.SessionHelper;

/** Takes the host's current login token and gets a wallet token for it. */
public enum ThirdPartyTokenManager {
    INSTANCE;

    public void refreshThirdPartyToken(boolean force, TokenRefreshCallback callback) {
        Session session = SessionHelper.getSession();
        // Clearing here means a wallet token obtained for an earlier host login is not kept once
        // the host has logged out. The result is status 0 with the NOT_LOGIN code.
        if (session == null || session.tk == null) {
            TokenStorage.INSTANCE.clear();
            callback.onResult(new TokenRefreshResult(0, ErrorCode.NOT_LOGIN.getErrorCode(), "not logged in"));
            return;
        }
        // The callback is answered later, from the network reply. See WalletTokenManager.login.
        WalletTokenManager.INSTANCE.login(session.tk, callback);
    }
}
