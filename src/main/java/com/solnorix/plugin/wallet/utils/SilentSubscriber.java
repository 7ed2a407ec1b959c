package com.solnorix.plugin.wallet.utils;

/**
 * Discards every item, error and completion signal, for fire-and-forget subscriptions.
 */
public class SilentSubscriber<T> extends io.reactivex.c.a<T> {
    @Override
    public void a(T t) {
        // ignore
    }

    @Override
    public void a(Throwable t) {
        // ignore
    }

    @Override
    public void a() {
        // ignore
    }
}
