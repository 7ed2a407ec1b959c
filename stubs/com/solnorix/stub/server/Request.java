// Stand-in for the wallet and loan backend: one request as the handlers see it.
package com.solnorix.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The form fields of a POST (and the query). BaseRequest sends its business fields encrypted as one "param"
 * ("a=1&b=2"): they are decrypted into the same map, so param(..) reads either kind. Multipart file parts are
 * kept as their byte count.
 */
public final class Request {
    /**
     * Builds the handlers' view of one exchange. Headers are lowercased and keep their first
     * value. Query and body fields are URL-decoded into one map, or multipart parts are read
     * instead, with files kept as byte counts. An encrypted "param" field is then decrypted and
     * merged without overwriting the plain fields. Whether that field was present sets isSecure,
     * which chooses the scheme in decrypted() and the token rules in checkSession.
     */
    public final String path;
    /** GET, POST. */
    public final String method;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    private final ServerState state;
    private final boolean secure;

    Request(HttpExchange exchange, ServerState state) throws IOException, ApiError {
        this.path = exchange.getRequestURI().getPath();
        this.method = exchange.getRequestMethod();
        this.state = state;
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String param = params.remove("param");
        secure = param != null;
        if (secure) {
            String text = ServerCrypto.decryptField(param);
            if (text == null) {
                throw new ApiError(ApiError.ENCRYPT_KEY_ERROR, "param does not decrypt");
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) { // the plain session fields (read at send time) win over those encrypted earlier
                    params.putIfAbsent(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    public ServerState state() {
        return state;
    }

    /** True for BaseRequest (encrypted fields and answers). */
    public boolean isSecure() {
        return secure;
    }

    public String param(String key) {
        return params.get(key);
    }

    /** The field, or an ApiError when it is missing or empty. */
    public String required(String key) throws ApiError {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " is required");
        }
        return value;
    }

    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    public double doubleParam(String key, double def) {
        try {
            return Double.parseDouble(params.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    /** A field the client encrypted with its own scheme (BaseRequest or WalletHttpTask); ApiError if it does not decrypt. */
    public String decrypted(String key) throws ApiError {
        String value = required(key);
        String plain = secure ? ServerCrypto.decryptField(value) : ServerCrypto.decryptPayload(value);
        if (plain == null) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " does not decrypt");
        }
        return plain;
    }

    public String payPassword(String key) throws ApiError {
        String plain = ServerCrypto.decryptPayPassword(required(key));
        if (plain == null) {
            throw new ApiError(ApiError.BAD_REQUEST, key + " does not decrypt");
        }
        return plain;
    }

    /**
     * BaseRequest: third_party_token must be the user's login token. WalletHttpTask and the host-proxied stack:
     * third_party_token the login token and token the wallet token given for it.
     */
    void checkSession() throws ApiError {
        String tk = params.get("third_party_token");
        if (secure) {
            if (tk == null || tk.isEmpty()) {
                throw new ApiError(ApiError.NOT_LOGIN, "not logged in");
            }
            if (!tk.equals(state.user.token)) {
                throw new ApiError(ApiError.SESSION_TIME_OUT, "session timed out");
            }
            return;
        }
        if (tk == null || !tk.equals(state.user.token)) {
            throw new ApiError(ApiError.HCB_SESSION_TIME_OUT, "host login timed out");
        }
        String token = params.get("token");
        if (token == null || !token.equals(state.user.walletToken)) {
            throw new ApiError(ApiError.WALLET_SESSION_TIMEOUT, "wallet login timed out");
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            boolean file = part.substring(0, split).contains("filename=");
            params.put(key, file ? String.valueOf(value.length())
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
