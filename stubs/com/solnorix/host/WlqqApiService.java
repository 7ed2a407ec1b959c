// Stand-in for the host's WlqqApiService: sends a plug-in's request over HTTP and answers the host's
// RespModel {status 0 ok (data) / 2 server error (msg {errorCode, errorMsg}) / 3 request error (msg: the status name)}.
package com.solnorix.host;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class WlqqApiService {
    private final HostApp hostApp;
    private final AtomicLong ids = new AtomicLong();
    final AtomicInteger pending = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "host-api");
        t.setDaemon(true);
        return t;
    });

    WlqqApiService(HostApp hostApp) {
        this.hostApp = hostApp;
    }

    /** Answers the request id at once; the response comes later through callback. */
    String execute(String data, HostService.Callback callback) {
        long id = ids.incrementAndGet();
        pending.incrementAndGet();
        executor.execute(() -> {
            try {
                callback.onData(send(data));
            } finally {
                pending.decrementAndGet();
            }
        });
        return HostService.reply(HostService.Response.OK.status, String.valueOf(id));
    }

    private String send(String data) {
        try {
            JSONObject request = new JSONObject(data);
            String host = request.getString("host");
            String base = host.startsWith("http") ? host : hostApp.serverUrl; // a server name the host knows
            HttpURLConnection conn = (HttpURLConnection) new URL(base + request.getString("serviceAPIUrl")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            JSONObject headers = request.optJSONObject("headerString");
            if (headers != null) {
                for (Iterator<String> it = headers.keys(); it.hasNext(); ) {
                    String key = it.next();
                    conn.setRequestProperty(key, headers.getString(key));
                }
            }
            StringBuilder form = new StringBuilder();
            JSONObject params = request.optJSONObject("paramString");
            if (params != null) {
                for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                    String key = it.next();
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                            .append('=').append(URLEncoder.encode(params.getString(key), "UTF-8"));
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != 200) {
                return error("INTERNAL_ERROR");
            }
            String body;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toString("UTF-8");
            }
            return answer(new JSONObject(body));
        } catch (SocketTimeoutException e) {
            return error("TIMEOUT_ERROR");
        } catch (UnknownHostException e) {
            return error("DNS_ERROR");
        } catch (IOException e) {
            return error("IO_ERROR");
        } catch (JSONException e) {
            return error("JSON_ERROR");
        }
    }

    /** The server's envelope {result 1, content} / {result 0, errorCode, errorMsg} as the host's RespModel. */
    private String answer(JSONObject envelope) throws JSONException {
        JSONObject reply = new JSONObject();
        if (envelope.getInt("result") == 1) {
            Object data = envelope.opt("content");
            reply.put("status", 0).put("data", data == null || data == JSONObject.NULL ? null : data.toString());
        } else {
            reply.put("status", 2).put("msg", new JSONObject().put("errorCode", envelope.optString("errorCode"))
                    .put("errorMsg", envelope.optString("errorMsg")).toString());
        }
        return reply.toString();
    }

    private static String error(String status) {
        try {
            return new JSONObject().put("status", 3).put("msg", status).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
