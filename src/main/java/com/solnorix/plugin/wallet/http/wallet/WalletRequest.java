/*
 * setTryLoginEnable sets the request's try-login flag before execute sends it.
 */
package com.solnorix.plugin.wallet.http.wallet;

/**
 * A built wallet request, ready to send.
 */
public interface WalletRequest {
    void setTryLoginEnable(boolean enable);

    void execute();
}
