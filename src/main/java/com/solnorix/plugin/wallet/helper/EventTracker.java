package com.solnorix.plugin.wallet.helper;

/** The host tracker under another name: see {@link com.solnorix.plugin.wallet.bridge.EventTracker}. */
public class EventTracker extends com.solnorix.plugin.wallet.bridge.EventTracker {
}
