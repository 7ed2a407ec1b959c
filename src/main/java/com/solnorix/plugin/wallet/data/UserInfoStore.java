/*
 * Presents storage.UserInfoStore, where the account flags live, under the getter names that newer
 * code calls. Each getInstance builds a fresh wrapper over the instance that
 * storage.UserInfoStore.getInstance returns. Every method reads or writes straight through to that
 * instance.
 */
package com.solnorix.plugin.wallet.data;

import android.content.Context;

import com.solnorix.utils.AppContext;

/**
 * storage.UserInfoStore under the names the newer code uses.
 */
public final class UserInfoStore {
    private final com.solnorix.plugin.wallet.storage.UserInfoStore store;

    private UserInfoStore(Context context) {
        store = com.solnorix.plugin.wallet.storage.UserInfoStore.getInstance(context);
    }

    public static UserInfoStore getInstance(Context context) {
        return new UserInfoStore(context);
    }

    public static UserInfoStore get(Context context) {
        return getInstance(context);
    }

    public String getUid() {
        return store.getUid();
    }

    /**
     * Returns the same value as getUid.
     */
    public String getUserId() {
        return store.getUid();
    }

    public String getMemberId() {
        return store.getMemberId();
    }

    public String getRealName() {
        return store.getRealName();
    }

    public boolean isAuthed() {
        return store.hasAuthenticated();
    }

    public boolean isPasswordSet() {
        return store.hasPassword();
    }

    /** Loaded: the wallet info gave this user (UserInfoStore.updateUserInfo keeps the uid). */
    public boolean isWalletInfoLoaded() {
        // Only these two flags are checked, so a user with neither real-name auth nor a password
        // reads as not loaded.
        return store.hasAuthenticated() || store.hasPassword();
    }

    /** The real name and ID of a user who just finished real-name auth. */
    public void saveRealNameInfo(String realName, String idNo) {
        store.markAuthenticated(realName, idNo);
    }

    /** Forgets the loaded flags, so the next check asks the server again. */
    public void invalidate() {
        // Resets through AppContext.get(), not through the context this wrapper was built with.
        com.solnorix.plugin.wallet.storage.UserInfoStore.reset(AppContext.get());
    }

    public boolean isLogin() {
        return store.isLoggedIn();
    }
}
