/*
 * Each getInstance call builds a new thin wrapper, but all wrappers share the one PosPayManager,
 * so the pending count always matches the manager's.
 */
package com.solnorix.plugin.wallet.payways;

import android.content.Context;

/**
 * The POS records under another name: see {@link PosPayManager}.
 */
public final class PosRecordManager {
    private final PosPayManager manager;

    public static PosRecordManager getInstance(Context context) {
        return new PosRecordManager(PosPayManager.getInstance(context));
    }

    private PosRecordManager(PosPayManager manager) {
        this.manager = manager;
    }

    public int getPendingCount() {
        return manager.getPosNotifyCount();
    }
}
