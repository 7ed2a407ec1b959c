/*
 * A thin wrapper that forwards the authenticated check and the password-set mark to
 * storage.UserInfoStore. Each getInstance makes a new wrapper over the instance that
 * UserInfoStore.getInstance returns.
 */
package com.solnorix.plugin.wallet.data;

import android.content.Context;

import com.solnorix.plugin.wallet.storage.UserInfoStore;

/**
 * The wallet account's flags under another name: see {@link UserInfoStore}.
 */
public final class WalletAccountManager {
    private final UserInfoStore store;

    public static WalletAccountManager getInstance(Context context) {
        return new WalletAccountManager(UserInfoStore.getInstance(context));
    }

    private WalletAccountManager(UserInfoStore store) {
        this.store = store;
    }

    public boolean isAuthenticated() {
        return store.hasAuthenticated();
    }

    public void markPasswordSet() {
        store.markPasswordSet();
    }
}
