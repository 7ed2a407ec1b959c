/*
 * Holds the two tokens in one process-wide enum instance. save writes both tokens together and
 * tells WalletCookies, so the expiry time always follows the wallet token. push and pop lend a
 * caller's wallet token for a while and then restore the one before it. checkBeforeLoginWsso
 * compares the held tokens with the host's current session to decide whether a new login is
 * needed.
 */
package com.solnorix.plugin.wallet.token;

import android.text.TextUtils;

import com.hcb.wallet.http.v2.BizErrorCode;
import com.solnorix.plugin.wallet.entity.Session;
import com.solnorix.plugin.wallet.type.PluginHostType;
import com.solnorix.plugin.wallet.util.SessionHelper;

/**
 * The tokens of wallet tasks: the host's login token (wsso, sent as third_party_token) and the
 * wallet token the server gives for it (sent as token).
 */
public enum TokenStorage {
    INSTANCE;

    /**
     * Both fields are volatile, so a token written on a network thread is seen by readers on other
     * threads. The two writes in save are separate, though, so a reader may briefly see one new
     * token and one old.
     */
    private volatile String wssoToken;
    private volatile String walletToken;

    public String getWssoToken() {
        return wssoToken;
    }

    public String getWalletToken() {
        return walletToken;
    }

    void save(String wssoToken, String walletToken) {
        this.wssoToken = wssoToken;
        this.walletToken = walletToken;
        // Every save recomputes the expiry time: a null wallet token resets it to 0, and a new
        // token starts a fresh duration.
        WalletCookies.INSTANCE.onWalletToken(walletToken);
    }

    /**
     * A stack of the wallet tokens that were in place before each push, newest first.
     */
    private final java.util.ArrayDeque<String> pushed = new java.util.ArrayDeque<>();

    /** A caller's wallet token, used until pop() gives back the one before it. */
    public synchronized void push(String token) {
        // ArrayDeque rejects null elements, so an absent token is stored as "" and turned back
        // into null by pop. push sets the field directly, not through save, so the expiry time in
        // WalletCookies stays as it was.
        pushed.push(walletToken == null ? "" : walletToken);
        walletToken = token;
    }

    public synchronized void pop() {
        if (!pushed.isEmpty()) {
            String previous = pushed.pop();
            // pop with nothing pushed does nothing. Each push should be matched by exactly one
            // pop, or a later pop restores the wrong token.
            walletToken = previous.isEmpty() ? null : previous;
        }
    }

    /**
     * Sets both tokens to null through save, which also resets the expiry time to 0.
     */
    public void clear() {
        save(null, null);
    }

    /** An hcb host lends its own login token; other hosts log in with an outer account. */
    public boolean isHostToken() {
        // True for any host that does not report "ymm", including one that reports no app type at
        // all.
        return !PluginHostType.isYmm();
    }

    public boolean isOutTokenTimeOut(String code) {
        // Only the SESSION_TIMEOUT business code counts; any other code, or null, gives false.
        return BizErrorCode.SESSION_TIMEOUT.getErrorCode().equals(code);
    }

    /** Available: both tokens are held and the host is still logged in with that wsso token. */
    public LoginCheckResult checkBeforeLoginWsso() {
        Session session = SessionHelper.getSession();
        if (session == null || TextUtils.isEmpty(session.tk)) {
            return new LoginCheckResult(false, "host session is empty");
        }
        // Catches three cases: no wallet token, a wallet token obtained for an earlier host login,
        // and a wsso token that was never saved. In each case a new login is needed.
        if (TextUtils.isEmpty(walletToken) || !session.tk.equals(wssoToken)) {
            return new LoginCheckResult(false, "wallet token is empty or belongs to another host login");
        }
        return new LoginCheckResult(true, null);
    }
}
