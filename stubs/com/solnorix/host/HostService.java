// Stand-in for the host app's "hostService" (com.solnorix.host.HostService): the plug-in's calls into the host land here.
package com.solnorix.host;

import android.app.Activity;

import com.solnorix.phantom.communication.IService;

import java.util.Map;

public class HostService implements IService {

    /** A later reply from the host (WlqqApiService answers through it). */
    public interface Callback {
        void onData(String data);
    }

    public enum Response {
        OK(0), FAIL(1);

        public final int status;

        Response(int status) {
            this.status = status;
        }
    }

    private final HostApp host;
    final WlqqApiService apiService;

    HostService(HostApp host) {
        this.host = host;
        this.apiService = new WlqqApiService(host);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(String method, Object... args) {
        switch (method) {
            case "hostServiceMethod":
                return callModule((String) args[0], ((Number) args[1]).intValue(), (String) args[2], (Callback) args[3]);
            case "registerRoutes":
                host.routes.putAll((Map<String, String>) args[0]);
                return null;
            case "dispatch":
                return host.open(null, (String) args[0]);
            case "dispatchForResult":
                return host.open((Activity) args[0], (String) args[1]);
            case "getHostInfo":
                return host.hostInfo();
            case "callNativeBridge":
                host.nativeBridge((String) args[0], (String) args[1], (String) args[2], (String) args[3], (Callback) args[4]);
                return null;
            default:
                throw new IllegalArgumentException("hostService has no method " + method);
        }
    }

    /** QosService and TrackService (1 page start, 2 page end, 3 event, 4 metric) are recorded; WlqqApiService sends. */
    private Object callModule(String module, int operation, String data, Callback callback) {
        host.calls.add(new HostApp.Call(module, operation, data));
        switch (module) {
            case "QosService":
            case "TrackService":
                return reply(Response.OK.status, null);
            case "WlqqApiService":
                return apiService.execute(data, callback);
            default:
                return reply(Response.FAIL.status, "no module " + module);
        }
    }

    static String reply(int status, String data) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("status", status).put("data", data);
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
