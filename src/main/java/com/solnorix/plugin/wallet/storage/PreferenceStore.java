/*
 * One lazily built store over the preference file wallet_pref, shared by the whole process.
 */
package com.solnorix.plugin.wallet.storage;

import android.content.Context;

/**
 * The wallet's general preferences ("wallet_pref") as one shared store: see {@link PreferenceStore2}.
 */
public final class PreferenceStore extends PreferenceStore2 {
    /**
     * volatile, with a second null check under the lock, so two first callers still build only one
     * store.
     */
    private static volatile PreferenceStore instance;

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PreferenceStore(Context context) {
        super(context, "wallet_pref");
    }
}
