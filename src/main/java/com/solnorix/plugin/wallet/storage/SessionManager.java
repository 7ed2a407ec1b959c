/*
 * An in-memory singleton holding the current session's token, id and state, plus an extra token
 * set by callers. loadSession takes a token from the caller and fills the gaps from the session
 * SessionHelper returns. refresh either reloads from that session or clears everything. Nothing
 * here is persisted, so the values last only as long as the process.
 */
package com.solnorix.plugin.wallet.storage;

import android.text.TextUtils;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.entity.Session;
import com.solnorix.plugin.wallet.type.PluginHostType;
import com.solnorix.plugin.wallet.util.SessionHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class SessionManager {
    private static volatile SessionManager instance;

    private String token;
    private String sessionState;
    private long sessionId;

    private String extraToken;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private SessionManager() {
    }

    public void clear() {
        token = null;
        sessionId = 0;
        sessionState = null;
        extraToken = null;
    }

    /**
     * A non-empty caller token wins; the session's token is used only when the decoded caller
     * token is null or empty. sid and st are taken whenever a session exists. When none exists,
     * they keep their previous values.
     */
    public void loadSession(String token) {
        this.token = decodeUrl(token);
        Session session = SessionHelper.getSession();
        if (session != null) {
            if (StringUtils.isEmpty(this.token)) {
                this.token = decodeUrl(session.tk);
            }
            sessionId = session.sid;
            sessionState = session.st;
        }
    }

    public void refresh() {
        // When PluginHostType.isYmm() is true, refresh only clears, without reading the session
        // again.
        if (PluginHostType.isYmm()) {
            clear();
        } else {
            Session session = SessionHelper.getSession();
            if (session != null) {
                token = decodeUrl(session.tk);
                sessionId = session.sid;
                sessionState = session.st;
            } else {
                clear();
            }
        }
    }

    private String decodeUrl(String en) {
        String result;
        try {
            // Decodes only when the first '%' is past index 0. For example, "a%2Bb" becomes "a+b",
            // while "%41" and plain text come back unchanged. When decoding happens, URLDecoder
            // also turns any '+' into a space.
            result = en != null && en.indexOf('%') > 0 ? URLDecoder.decode(en, "utf-8") : en;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            result = en;
        }
        return result;
    }

    public void setExtraToken(String extraToken) {
        this.extraToken = extraToken;
    }

    public String getExtraToken() {
        return extraToken;
    }

    public String getToken() {
        return token;
    }

    public String getSessionState() {
        return sessionState;
    }

    public long getSessionId() {
        return sessionId;
    }

    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }
}
