package com.solnorix.plugin.wallet.config;

/** The host's remote config under another name: see {@link com.solnorix.plugin.wallet.bridge.ConfigHelper}. */
public class ConfigHelper extends com.solnorix.plugin.wallet.bridge.ConfigHelper {
}
