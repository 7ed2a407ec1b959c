// Stand-in for the host app that loads the plug-in: its services ("hostService", login, config, session),
// its user and session, the routes the plug-in registers, and a record of what the plug-in asked of it.
package com.solnorix.host;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solnorix.phantom.communication.CommunicationServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HostApp {

    /** One call of a hostService module (QosService, TrackService, WlqqApiService). */
    public static final class Call {
        public final String module;
        public final int operation;
        public final String data;

        Call(String module, int operation, String data) {
            this.module = module;
            this.operation = operation;
            this.data = data;
        }

        @Override
        public String toString() {
            return module + "#" + operation + " " + data;
        }
    }

    private static HostApp current;
    private HostService hostService;

    /** Route key -> "plug-in package/Activity class", as the plug-in registered them. */
    public final Map<String, String> routes = new ConcurrentHashMap<>();
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** Every command the host was handed, opened or not. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    /** The remote config the host serves to plug-ins. */
    public final Map<String, String> config = new ConcurrentHashMap<>();

    /** The backend's base address, which server names ("hcb") resolve to. */
    public String serverUrl = System.getProperty("wallet.server");

    public String appType = "hcb";
    public String hostType = "DRIVER";
    public int versionCode = 6080000;
    public String versionName = "6.8.0";
    public String env = "release";
    public String deviceId = "host-device-0001";
    public String domainId = "1";
    /** The last location fix; null when there is none. */
    public Double latitude;
    public Double longitude;

    public boolean loggedIn = true;
    public String userId = "10001";
    public String userName = "13800138000";
    public String token = "host-token";
    public long sid = 1;
    public String st = "host-st";

    /** The running host; it starts (its services registered) before any plug-in asks for them. */
    public static synchronized HostApp get() {
        if (current == null) {
            HostApp host = new HostApp();
            current = host;
            host.hostService = new HostService(host);
            CommunicationServiceManager.registerService("hostService", host.hostService);
            CommunicationServiceManager.registerService("login", (method, args) -> host.login(method));
            CommunicationServiceManager.registerService("config", (method, args) -> host.config.get((String) args[0]));
            CommunicationServiceManager.registerService("session", (method, args) -> host.session());
        }
        return current;
    }

    /** A fresh host (default user, session, config; no records) that keeps the routes plug-ins registered. */
    public static synchronized HostApp reset() {
        Map<String, String> routes = current == null ? null : current.routes;
        current = null;
        HostApp host = get();
        if (routes != null) {
            host.routes.putAll(routes);
        }
        return host;
    }

    /** The host shares the plug-in's process: its context is the running application. */
    private static Context context() {
        return ActivityThread.currentApplication();
    }

    private Object login(String method) {
        switch (method) {
            case "isLogin":
                return loggedIn;
            case "getUserId":
                return loggedIn ? userId : null;
            case "getUserName":
                return loggedIn ? userName : null;
            case "login":
                loggedIn = true;
                return true;
            case "logout":
                loggedIn = false;
                return true;
            default:
                throw new IllegalArgumentException("login has no method " + method);
        }
    }

    private String session() {
        try {
            return loggedIn ? new JSONObject().put("tk", token).put("sid", sid).put("st", st).toString() : null;
        } catch (JSONException e) {
            return null;
        }
    }

    String hostInfo() {
        try {
            return new JSONObject().put("appType", appType).put("hostType", hostType)
                    .put("versionCode", versionCode).put("versionName", versionName)
                    .put("packageName", context().getPackageName()).put("env", env).put("deviceId", deviceId)
                    .put("domainId", domainId).put("lat", latitude).put("lon", longitude).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The host is handed a command. "wlqq://activity/<key>?a=b" with a key a plug-in registered opens that
     * plug-in's Activity with every query parameter as a String extra (for a result with "_rc" when a
     * screen is given); an http(s) address opens the web page ("common_web") with it as "url"; anything
     * else is only recorded. Returns the Intent started, or null.
     */
    /** The host's own web page ("common_web"), shown here by the plug-in's web screen. */
    static final String COMMON_WEB = "com.solnorix.phantom.plugin.wallet/com.solnorix.plugin.wallet.activity.WebActivity";

    public Intent open(Activity from, String command) {
        commands.add(command);
        Uri uri = Uri.parse(command);
        boolean web = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        boolean route = "wlqq".equals(uri.getScheme()) && "activity".equals(uri.getHost())
                || "ymm".equals(uri.getScheme()); // ymm://<plug-in>/<route key>
        if (!web && (!route || uri.getPath() == null)) {
            return null;
        }
        String key = web ? "common_web" : uri.getPath().substring(1);
        String target = routes.containsKey(key) ? routes.get(key) : "common_web".equals(key) ? COMMON_WEB : null;
        if (target == null) {
            return null;
        }
        String pkg = target.substring(0, target.indexOf('/'));
        String cls = target.substring(target.indexOf('/') + 1);
        try {
            Class.forName(cls);
        } catch (ClassNotFoundException e) {
            return null; // a plug-in this host has not loaded
        }
        Intent intent = new Intent().setClassName(pkg, cls);
        if (web) {
            intent.putExtra("url", command.replaceFirst("[?&]_rc=-?\\d+$", "")); // the plug-in's request code is the host's
        } else {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        String rc = uri.getQueryParameter("_rc");
        if (from != null && rc != null) {
            from.startActivityForResult(intent, Integer.parseInt(rc));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
        return intent;
    }

    /**
     * A native bridge call (recorded as module "bridge"). app/base/openSchemeForResult opens the scheme and
     * answers {code 0, data ""} (the page's result unknown); the host has no other bridge handler here.
     */
    void nativeBridge(String module, String business, String method, String params, HostService.Callback callback) {
        calls.add(new Call("bridge", 0, module + "/" + business + "/" + method + " " + params));
        String reply;
        try {
            if ("app/base/openSchemeForResult".equals(module + "/" + business + "/" + method)) {
                open(null, new JSONObject(params).getString("schemeUrl"));
                reply = new JSONObject().put("code", 0).put("data", "").toString();
            } else {
                reply = new JSONObject().put("code", -1).put("reason", "no handler for " + method).toString();
            }
        } catch (JSONException e) {
            reply = "{\"code\":-1}";
        }
        String answer = reply;
        new Handler(Looper.getMainLooper()).post(() -> callback.onData(answer));
    }

    /** Requests the host is still sending for a plug-in. */
    public int pendingRequests() {
        return hostService.apiService.pending.get();
    }

    /** Calls of one module, in order. */
    public List<Call> calls(String module) {
        List<Call> list = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (call.module.equals(module)) {
                list.add(call);
            }
        }
        return list;
    }
}
