// Stand-in for the JS bridge library com.lorvonix.lib.bridge_core (not served).
package com.lorvonix.lib.bridge_core;

/**
 * Receives the answer a bridge method gives the page.
 */
public interface BridgeDataCallback<T> {
    void onResponse(BridgeData data);
}
