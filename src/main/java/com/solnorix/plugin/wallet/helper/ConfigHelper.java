package com.solnorix.plugin.wallet.helper;

/** The host's remote config under another name: see {@link com.solnorix.plugin.wallet.bridge.ConfigHelper}. */
public class ConfigHelper extends com.solnorix.plugin.wallet.bridge.ConfigHelper {
}
