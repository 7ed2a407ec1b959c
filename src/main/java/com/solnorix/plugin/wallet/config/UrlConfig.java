/*
 * Holds fixed page addresses. Each address is the fallback handed to the remote-config lookup, and
 * the host can replace it by key.
 */
package com.solnorix.plugin.wallet.config;

/** Fixed wallet pages, each overridable by the host's remote config. */
public final class UrlConfig {
    /** The wallet help page (the same "wallet_helper" page the auth screens open). */
    public static String getHelpUrl() {
        return UrlBuilder.getUrl("wallet_helper", "https://static.wallet.example/microweb/vue.html#/mw-tview/index?key=9640844fb4");
    }
}
