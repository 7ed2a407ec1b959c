package com.solnorix.plugin.wallet.analytics;

/** The host facts under another name: see {@link com.solnorix.plugin.wallet.config.AppChannel}. */
public class AppChannel extends com.solnorix.plugin.wallet.config.AppChannel {
}
