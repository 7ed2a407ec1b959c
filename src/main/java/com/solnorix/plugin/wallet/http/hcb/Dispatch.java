/*
 * Names the host dispatcher; its name() is what WlqqTask2 receives as its dispatch argument.
 */
package com.solnorix.plugin.wallet.http.hcb;

/** Which of the host's API dispatchers sends a host-proxied request (WlqqTask2's dispatchApi). */
public enum Dispatch {
    OLD, NEW
}
