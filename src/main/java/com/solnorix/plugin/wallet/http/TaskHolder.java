/*
 * Implemented by a Context that is handed each wallet task it starts through holdTask.
 */
package com.solnorix.plugin.wallet.http;

import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;

/** A Context that keeps its running wallet tasks. */
public interface TaskHolder {
    void holdTask(WalletHttpTask<?> task);
}
