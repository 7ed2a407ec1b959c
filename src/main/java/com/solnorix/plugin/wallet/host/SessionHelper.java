package com.solnorix.plugin.wallet.host;

/** The host session under another name: see {@link com.solnorix.plugin.wallet.support.SessionHelper}. */
public class SessionHelper extends com.solnorix.plugin.wallet.support.SessionHelper {
}
