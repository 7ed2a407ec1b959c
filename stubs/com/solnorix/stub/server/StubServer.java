// Stand-in for the wallet and loan backend (a payment service): a JDK HTTP server on 127.0.0.1 and a free port.
package com.solnorix.stub.server;

/*
 * Adding endpoints: write one class per area in this package, `class XxxEndpoints implements Endpoints`, whose
 * register(r) calls r.on("/path.htm", req -> ...) per path (r.open(..) when no login is needed), then add one line
 * `new XxxEndpoints(),` to AREAS below. A handler computes its answer from req.param(..) and req.state() and returns
 * the data (JSONObject, JSONArray, String, null) or throws new ApiError(code, message); the server checks the
 * session and writes the caller's envelope and encryption. req.decrypted(..)/payPassword(..) read encrypted fields.
 * A handler that returns a Page serves a web page: its HTML is sent as it is.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {
    private static final Endpoints[] AREAS = {
            new SessionEndpoints(),
            new WalletEndpoints(),
            new PayEndpoints(),
            new CouponEndpoints(),
            new CashierEndpoints(),
            new IouEndpoints(),
            new DeviceEndpoints(),
            new WalletHomeEndpoints(), // after SessionEndpoints: it adds the home's part to /my/walletInfo.htm
            new WalletAuthEndpoints(),
            new AuthIdEndpoints(),
            new LoanEndpoints(),
            new AuthPasswordEndpoints(),
            new NewCardEndpoints(),
    };

    /** Answers one request: the data, or an ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A page a handler answers with (a bank's web page), sent as HTML. */
    public static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** One area's endpoints. */
    public interface Endpoints {
        void register(StubServer routes);
    }

    private static StubServer shared;

    private volatile ServerState state = new ServerState();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        for (Endpoints area : AREAS) {
            area.register(this);
        }
    }

    /** An endpoint that needs the user's session. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
        needsLogin.put(path, true);
    }

    /** An endpoint anyone may call. */
    public void open(String path, Handler handler) {
        handlers.put(path, handler);
        needsLogin.put(path, false);
    }

    public ServerState state() {
        return state;
    }

    /** Back to the first state (default user, cards, coupons, no orders). */
    public void reset() {
        state = new ServerState();
    }

    /**
     * The server of this process for tests and the start command: started on first use, with a fresh state on
     * every call, and the base address setting (system property wallet.server) pointed at it.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer();
            System.setProperty("wallet.server", shared.start());
        }
        shared.reset();
        return shared;
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        if (handler == null) {
            reply(exchange, 404, "no endpoint " + path);
            return;
        }
        ServerState state = this.state;
        Request request;
        try {
            request = new Request(exchange, state);
        } catch (ApiError e) {
            // only BaseRequest sends an encrypted "param": a value that does not decrypt is a key error
            writeEnvelope(exchange, true, null, e);
            return;
        }
        Object data = null;
        ApiError error = null;
        try {
            synchronized (state) {
                if (needsLogin.get(path)) {
                    request.checkSession();
                }
                data = handler.handle(request);
            }
        } catch (ApiError e) {
            error = e;
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
            return;
        }
        state.log.add(path);
        if (data instanceof Page) {
            byte[] body = ((Page) data).html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        writeEnvelope(exchange, request.isSecure(), data, error);
    }

    /**
     * BaseRequest (it sends an encrypted "param"): {"success":true,"data":..} or {"success":false,"errorCode":..,
     * "message":..}, encrypted with the field key (header encryptedVersion) and then with key version 3 (header
     * x-lorentz-de-key-v3). Everything else: {"result":1,"content":..} or {"result":0,"errorCode":..,"errorMsg":..}.
     */
    private static void writeEnvelope(HttpExchange exchange, boolean secure, Object data, ApiError error) throws IOException {
        JSONObject json = new JSONObject();
        try {
            if (secure) {
                json.put("success", error == null).put("data", data);
                if (error != null) {
                    json.put("errorCode", error.code).put("message", error.getMessage());
                }
            } else {
                json.put("result", error == null ? 1 : 0).put("content", data);
                if (error != null) {
                    json.put("errorCode", error.intCode()).put("errorMsg", error.getMessage());
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (!secure) {
            reply(exchange, 200, json.toString());
            return;
        }
        exchange.getResponseHeaders().add("encryptedVersion", "1");
        exchange.getResponseHeaders().add("x-lorentz-de-key-v3", String.valueOf(ServerCrypto.RESPONSE_KEY_VERSION));
        byte[] body = ServerCrypto.encryptResponse(json.toString());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
