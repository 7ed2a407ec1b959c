/*
 * A DisposableObserver whose callbacks all do nothing, for subscribing to a source only for its
 * side effects while dropping its items, errors and completion.
 */
package com.solnorix.plugin.wallet.utils;

public class SilentSubscriber<T> extends io.reactivex.observers.DisposableObserver<T> {
    @Override
    public void onNext(T t) {
        // ignore
    }

    @Override
    public void onError(Throwable t) {
        // ignore
    }

    @Override
    public void onComplete() {
        // ignore
    }
}
