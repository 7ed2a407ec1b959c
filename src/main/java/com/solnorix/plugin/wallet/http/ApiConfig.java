/*
 * Resolves every wallet server address from one base address setting, read again on each call, so
 * a later setBaseUrl or property change shows at once. All the Server constants except
 * CONTRACT_DETAIL are one shared instance with an empty path, so their URL is the base address
 * itself. CONTRACT_DETAIL adds a page path whose query ends in an empty bankNo parameter.
 */
package com.solnorix.plugin.wallet.http;

/**
 * The wallet servers. Every one lives under the one base address, a setting: the system property
 * "wallet.server" or {@link #setBaseUrl} (the start command and the tests point it at the server
 * stand-in). No address is built in.
 */
public final class ApiConfig {
    public static final String BASE_URL_PROPERTY = "wallet.server";

    /** The host-proxied requests name this server; the host resolves it to the base address. */
    public static final String HCB_HOST = "hcb";

    public static final Server host = new Server("");
    public static final Server current = host;
    public static final Server IOU_SERVER = host;
    public static final Server HYBRID_SERVER = host;
    public static final Server WEB_SERVER = host;
    public static final Server WEB_HOST = host;
    public static final Server CONTRACT_DETAIL = new Server("/app/apply/contract-detail.html?bankNo=");

    /**
     * When non-null this wins over the system property; setting it back to null falls back to the
     * property.
     */
    private static String baseUrl;

    private ApiConfig() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The setting without a trailing '/', or "" when nothing is set. */
    public static String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY, "");
        // Strips only one trailing slash, so a base ending in "//" keeps one slash.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static final class Server {
        private final String path;

        Server(String path) {
            this.path = path;
        }

        /**
         * The four host getters all return the same base address, whatever this Server's path is.
         */
        public String getBaseUrl() {
            return ApiConfig.getBaseUrl();
        }

        public String getHost() {
            return ApiConfig.getBaseUrl();
        }

        public String getDevHost() {
            return ApiConfig.getBaseUrl();
        }

        public String getAlternateHost() {
            return ApiConfig.getBaseUrl();
        }

        /**
         * Plain concatenation: a base "B" with CONTRACT_DETAIL gives
         * "B/app/apply/contract-detail.html?bankNo=", with no value after bankNo for the caller to
         * append.
         */
        public String getUrl() {
            return ApiConfig.getBaseUrl() + path;
        }
    }
}
