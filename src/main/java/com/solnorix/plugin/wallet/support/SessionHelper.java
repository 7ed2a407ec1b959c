/*
 * Turns the host's session, which the host bridge hands over as a JSON string, into a Session
 * entity. It also reads the host's device id by key.
 */
package com.solnorix.plugin.wallet.support;

import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.entity.Session;
import com.solnorix.utils.ErrorReporter;

import org.json.JSONObject;

/** The host's login session. util.SessionHelper and host.SessionHelper are the same helper under other names. */
public class SessionHelper {

    /** null when the host has no session. */
    public static Session getSession() {
        // Both outcomes give the caller null: a null string means no session, and a malformed one
        // is reported before null is returned.
        String json = HostBridge.getSession();
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Session session = new Session();
            session.tk = object.optString("tk", null);
            // optLong yields 0 when "sid" is missing or not a number, while a missing tk or st
            // stays null; for {"tk":"a"} the session has tk "a", sid 0 and st null.
            session.sid = object.optLong("sid");
            session.st = object.optString("st", null);
            return session;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public static String getYmmDeviceId() {
        return HostBridge.getHostInfo("deviceId");
    }
}
