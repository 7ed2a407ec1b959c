/*
 * Turns gyroscope readings into an Observable. A listener registered at the normal rate pushes
 * each event, and a timer ends the stream after WINDOW_MS, which also unregisters the listener.
 */
package com.solnorix.imagecompress.observable;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Emits gyroscope events for a short sampling window, then completes; completes at once on a
 * device without a gyroscope.
 */
public final class SensorObservable {
    static final long WINDOW_MS = 1000;

    private SensorObservable() {
    }

    public static Observable<SensorEvent> observe(final Context context) {
        // Work starts again for every subscriber, so each subscription registers its own listener
        // and gets its own window.
        return Observable.create(new ObservableOnSubscribe<SensorEvent>() {
            @Override
            public void subscribe(final ObservableEmitter<SensorEvent> emitter) {
                final SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // A missing sensor service and a missing gyroscope both give an empty stream that
                // completes immediately.
                Sensor gyroscope = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (gyroscope == null) {
                    emitter.onComplete();
                    return;
                }
                final SensorEventListener listener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // Events arrive on the thread the sensor manager delivers on; the stream
                        // ends only through the timer or through disposal.
                        emitter.onNext(event);
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
                manager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                // The cancellable unregisters the listener once the timer or a downstream disposal
                // ends the stream.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        manager.unregisterListener(listener);
                    }
                });
            }
        }).takeUntil(Observable.timer(WINDOW_MS, TimeUnit.MILLISECONDS, Schedulers.computation()));
    }
}
