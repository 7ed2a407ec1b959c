/*
 * Receives the calls DialogContentView makes when it is attached to or detached from a window.
 */
package com.solnorix.plugin.wallet.dialog.contentview;

public interface AttachedListener {
    void onAttached();

    void onDetached();
}
