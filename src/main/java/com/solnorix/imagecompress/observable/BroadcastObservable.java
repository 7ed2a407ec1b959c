/*
 * Wraps a receiver registration in an Observable. The current sticky intent is emitted at once
 * when there is one, otherwise the first delivered broadcast is emitted, and the receiver is
 * unregistered when the stream ends.
 */
package com.solnorix.imagecompress.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Emits the current (sticky) or next broadcast that matches the filter, then completes; completes
 * empty when none comes within the wait.
 */
public final class BroadcastObservable {
    static final long WAIT_MS = 1000;

    private BroadcastObservable() {
    }

    public static Observable<Intent> observe(final Context context, final IntentFilter filter) {
        // take(1) drops a second item when the sticky intent and onReceive both fire. The timer
        // ends the stream empty after WAIT_MS, and that completion is delivered on a computation
        // thread.
        return Observable.create(new ObservableOnSubscribe<Intent>() {
            @Override
            public void subscribe(final ObservableEmitter<Intent> emitter) {
                // Uses the application context when one exists, so the registration is not tied to
                // an activity's lifetime.
                final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        emitter.onNext(intent);
                        emitter.onComplete();
                    }
                };
                // registerReceiver returns the current sticky intent matching the filter, or null
                // if there is none.
                Intent sticky = app.registerReceiver(receiver, filter);
                // Set before any emission, so completion, disposal or timeout always unregisters
                // the receiver.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        app.unregisterReceiver(receiver);
                    }
                });
                if (sticky != null) {
                    emitter.onNext(sticky);
                    emitter.onComplete();
                }
            }
        }).take(1).takeUntil(Observable.timer(WAIT_MS, TimeUnit.MILLISECONDS, Schedulers.computation()));
    }
}
