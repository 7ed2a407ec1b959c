/*
 * Every call into the host goes through call. It looks up the named service in the plug-in
 * framework's CommunicationServiceManager and invokes a method on it by name. The public methods
 * choose the service name (hostService, config, login or session) and turn the raw Object answer
 * into what the caller needs, usually a String. A missing service and a RuntimeException from the
 * service both come back as null. Callers must therefore read null as "the host could not answer".
 */
package com.solnorix.plugin.wallet.bridge;

import android.app.Activity;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.utils.ErrorReporter;

import org.json.JSONObject;

import java.util.Map;

/**
 * The plug-in's calls into its host through the plug-in framework: routes, commands, host facts and config.
 * A host that is missing or fails is logged and answers null.
 */
public final class HostBridge {

    /** Hands the host the route map: key -> "plug-in package/Activity class". */
    public static void registerRoutes(Map<String, String> routes) {
        call("hostService", "registerRoutes", routes);
    }

    /** The host handles the command (opens a plug-in screen or a host page). */
    public static void dispatch(String command) {
        call("hostService", "dispatch", command);
    }

    /** As dispatch, the screen's result going to activity (the command carries "_rc"). */
    public static void dispatchForResult(Activity activity, String command) {
        call("hostService", "dispatchForResult", activity, command);
    }

    /** One fact about the host app: appType, hostType, versionCode, versionName, packageName. */
    public static String getHostInfo(String key) {
        // The host returns all of its facts as one JSON text. That text is fetched and parsed
        // again on every call, so each fact read costs one host call.
        Object info = call("hostService", "getHostInfo");
        if (info == null) {
            return null;
        }
        try {
            // optString with a null fallback gives null for a missing key, not an empty string.
            // JSON that fails to parse is reported and also gives null.
            return new JSONObject(info.toString()).optString(key, null);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /** The host's remote config value for key, or null. */
    public static String getConfig(String key) {
        Object value = call("config", "getConfig", key);
        return value == null ? null : value.toString();
    }

    /** Asks the host's login service: isLogin, getUserId, getUserName. */
    public static Object login(String method) {
        // The raw answer is passed through unchanged. AppChannel decides how to read it: as a
        // Boolean for isLogin and with toString for the user id and name.
        return call("login", method);
    }

    /** The host's session as JSON {tk, sid, st}, or null when there is none. */
    public static String getSession() {
        Object session = call("session", "getSession");
        return session == null ? null : session.toString();
    }

    /**
     * args is forwarded as the varargs array, so a method called with no arguments receives an
     * empty array. Only RuntimeException is caught here.
     */
    static Object call(String service, String method, Object... args) {
        IService host = CommunicationServiceManager.getService(service);
        if (host == null) {
            ErrorReporter.log("HostBridge", "no host service " + service);
            return null;
        }
        try {
            return host.call(method, args);
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
