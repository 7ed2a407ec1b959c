/*
 * One process-wide Observable: pages register an Observer, and notifyRefresh pushes Boolean true
 * to every registered one.
 */
package com.solnorix.plugin.wallet.notify;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells the wallet home that its data changed elsewhere (observers get Boolean true to reload).
 */
public final class WalletRefreshNotifier extends Observable {
    private static final WalletRefreshNotifier INSTANCE = new WalletRefreshNotifier();

    public static WalletRefreshNotifier getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    public void unregister(Observer observer) {
        deleteObserver(observer);
    }

    public void notifyRefresh() {
        // Observable only notifies after setChanged; without this call notifyObservers would do
        // nothing.
        setChanged();
        notifyObservers(Boolean.TRUE);
    }

    private WalletRefreshNotifier() {
    }
}
